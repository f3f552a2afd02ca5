package classesmodel

/** Which parts of a class are switched on (the class's settings). */
data class ClassPermissions(
    val streams: Boolean = false,
    val messages: Boolean = false,
    val materials: Boolean = false,
    val assignments: Boolean = false,
    val classwork: Boolean = false,
    val behavior: Boolean = false
)
