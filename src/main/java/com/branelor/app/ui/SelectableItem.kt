package com.branelor.app.ui

/**
 * One choice of a pick list (filters, settings, dropdowns): its id and the text shown. Open, so the
 * settings screen's school and language models are such items; equal when of one class, id and title.
 */
open class SelectableItem(
    val id: Long,
    val title: String,
) {
    override fun equals(other: Any?): Boolean =
        other is SelectableItem && other.javaClass == javaClass && other.id == id && other.title == title

    override fun hashCode(): Int = 31 * id.hashCode() + title.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(id=$id, title=$title)"

    companion object {
        fun from(title: String, id: Long): SelectableItem = SelectableItem(id, title)
    }
}
