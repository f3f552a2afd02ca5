/*
 * Immutable model of a chat participant; guardians nests further Participant values, and
 * lastMessageReadAt defaults to 0.
 */
package app.chat.model

data class Participant(
    val id: String = "",
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val participantType: String = "",
    val guardians: List<Participant> = emptyList(),
    val wards: String = "",
    val lastMessageReadAt: Long = 0L
)
