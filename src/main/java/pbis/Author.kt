package pbis

import vo.c_2

/**
 * All fields default to empty strings, so Author() builds a placeholder; Note uses it.
 */
data class Author constructor(
    @c_2("userId", alternate = ["user_id"]) val userId: String = "",
    @c_2("firstName", alternate = ["first_name"]) val firstName: String = "",
    @c_2("lastName", alternate = ["last_name"]) val lastName: String = "",
    @c_2("avatarUrl", alternate = ["avatar_url"]) val avatarUrl: String = "",
) {
    /**
     * Hand-written, so new properties appear only if added here; output says PbisAuthor.
     */
    override fun toString(): String {
        return "PbisAuthor(userId=$userId, firstName=$firstName, lastName=$lastName, avatarUrl=$avatarUrl)"
    }
}
