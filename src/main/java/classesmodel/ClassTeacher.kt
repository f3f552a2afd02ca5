package classesmodel

/** A teacher of a class. */
data class ClassTeacher(
    val name: String = "",
    val email: String = "",
    val userId: Int = 0,
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val role: String = ""
)
