package remote

import app.chat.model.Participant

/** Recipients answer: people, and groups of people (a group's members are people too). */
data class ParticipantsResponseDto(
    val participants: List<Participant> = emptyList(),
    val groups: List<ParticipantGroupDto> = emptyList()
)

data class ParticipantGroupDto(val id: String = "", val name: String = "", val members: List<Participant>? = null)
