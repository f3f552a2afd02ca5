package sectionsdata

import com.google.gson.annotations.SerializedName
import pbis.Note
import pbis.StudentOverview

/** A student's behaviour details: the overview with its rewards, and the notes about them. */
data class ItemDetails(
    @SerializedName("student") val student: StudentOverview? = null,
    @SerializedName("notes") val notes: List<Note> = emptyList(),
    @SerializedName("canAddNotes") val canAddNotes: Boolean = false
)
