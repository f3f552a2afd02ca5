/*
 * Holds an author's identity, as embedded in Note; when parsing, Gson accepts each key in
 * camelCase or its snake_case alternate, and writes camelCase.
 */
package pbis

import com.google.gson.annotations.SerializedName

data class Author constructor(
    @SerializedName("userId", alternate = ["user_id"]) val userId: String = "",
    @SerializedName("firstName", alternate = ["first_name"]) val firstName: String = "",
    @SerializedName("lastName", alternate = ["last_name"]) val lastName: String = "",
    @SerializedName("avatarUrl", alternate = ["avatar_url"]) val avatarUrl: String = "",
) {
    /**
     * Prints under the label PbisAuthor, not the class name.
     */
    override fun toString(): String {
        return "PbisAuthor(userId=$userId, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl)"
    }
}
