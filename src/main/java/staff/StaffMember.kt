package staff

import java.io.Serializable

/** A member of the staff directory, as the list and the details sheet show it. */
data class StaffMember(
    val id: Long,
    val name: String,
    val title: String,
    val email: String?,
    val phoneNumber: String,
    val link: String,
    val avatar: String?,
) : Serializable
