package roomsinfo

/** A person in the rooms (class) space: the signed-in user, or one of a guardian's wards. */
data class RoomsInfo(
    val id: String = "",
    val userId: String = "",
    val personId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val role: String = ""
)
