/*
 * Holds one teacher record as read by Gson, each property bound to its JSON key and left null when
 * that key is absent.
 */
package vd

import com.google.gson.annotations.SerializedName

data class TeacherDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName("userId")
    val userId: String? = null
)
