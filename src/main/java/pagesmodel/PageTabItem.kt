package pagesmodel

/** A page of a pages section, shown as one tab: [content] is a web address or the page's HTML. */
data class PageTabItem(val id: Long, val title: String, val content: String)
