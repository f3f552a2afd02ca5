package notes

import pbis.Note

/** A note about the student as its row shows it: collapsed to a few lines or expanded. */
data class NoteUI(
    val note: Note,
    val isCollapsed: Boolean = true
)
