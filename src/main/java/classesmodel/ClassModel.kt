package classesmodel

/**
 * A class (room) of the signed-in user. [classId] is the server's id ("district:...:number");
 * [id] is its numeric last part. ClassModel() is the empty class that stands before one is chosen.
 */
data class ClassModel(
    val name: String = "",
    val room: String = "",
    val classId: String = "",
    val id: Long = 0L,
    val coverUrl: String = "",
    val teachers: List<ClassTeacher> = emptyList(),
    val permissions: ClassPermissions = ClassPermissions()
) {
    /** The class id without its prefixes: the part after the last ':'. */
    val safeId: String get() = classId.substringAfterLast(":")
}
