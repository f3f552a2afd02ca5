package behavior

import notes.NoteUI

/** A note row was expanded or collapsed; [note] is the row as it is to show now. */
data class NoteEvent(val note: NoteUI)
