/*
 * Gson model of the classes-with-teachers reply: a nullable list of classes, each with its
 * teachers. Every field is nullable and stays null when its key is absent.
 */
package classesdata

import com.google.gson.annotations.SerializedName

/** GET v1/classes_teachers: the user's (or the ward's) classes with their teachers. */
data class ClassesTeachersResponse(
    @SerializedName("classes") val classes: List<ClassItemDTO>? = null
)

/**
 * Any of these fields may be null, including classId and teachers, so each reader has to supply
 * its own fallbacks.
 */
data class ClassItemDTO(
    @SerializedName("published") val published: Boolean? = null,
    @SerializedName("classId") val classId: String? = null,
    @SerializedName("teachers") val teachers: List<ClassTeacherDTO>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("room") val room: String? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null
)

/**
 * userId arrives as text here, whereas ClassTeacher keeps it as an Int.
 */
data class ClassTeacherDTO(
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("role") val role: String? = null
)
