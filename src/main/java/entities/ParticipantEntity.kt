package entities

/** Links a thread to one of its participants (table thread_participants). */
data class ParticipantEntity(val threadId: String, val participantId: String)
