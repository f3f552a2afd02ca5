package classinfo

/** One row of the class info: an information item of the class, or one of its teachers. */
data class ClassInfoItem(
    val id: String,
    val title: String,
    val text: String
)
