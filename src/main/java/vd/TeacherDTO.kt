package vd

import vo.c_2

/**
 * Every field defaults to null, so the class can be built with no arguments.
 */
data class TeacherDTO(
    @c_2("id")
    val id: String? = null,
    @c_2("firstName")
    val firstName: String? = null,
    @c_2("lastName")
    val lastName: String? = null,
    @c_2("avatarUrl")
    val avatarUrl: String? = null,
    @c_2("userId")
    val userId: String? = null
)
