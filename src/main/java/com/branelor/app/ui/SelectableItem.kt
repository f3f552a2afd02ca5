package com.branelor.app.ui

/** One choice of a pick list (filters, settings, dropdowns): its id and the text shown. */
data class SelectableItem(
    val id: Long,
    val title: String,
) {
    companion object {
        fun from(title: String, id: Long): SelectableItem = SelectableItem(id, title)
    }
}
