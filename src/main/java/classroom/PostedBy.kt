/*
 * Holds who posted a stream entry as Gson maps it, with every field nullable and defaulting to
 * null.
 */
package classroom

import com.google.gson.annotations.SerializedName

data class PostedBy(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("staffId") val staffId: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null
) {
    /**
     * The label reads PostedByDTO rather than the class name.
     */
    override fun toString(): String =
        "PostedByDTO(firstName=$firstName, lastName=$lastName, staffId=$staffId, avatarUrl=$avatarUrl)"
}
