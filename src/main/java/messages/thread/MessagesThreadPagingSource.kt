package messages.thread

import app.data.repository.NetworkBoundResource
import models.Participants
import remote.ParticipantsResponseDto

class MessagesThreadPagingSource(private val repository: MessagesThreadRepository) : NetworkBoundResource<ParticipantsResponseDto, Participants>() {
    override suspend fun fetchFromCloud() = repository.api.fetchAll()

    /**
     * With no local data this returns Participants(0), never null.
     */
    override fun convertFromDisk(messageLocal: Participants?) = messageLocal ?: Participants(0)

    override fun convertFromCloud(data: ParticipantsResponseDto?): Participants {
        val mapper = repository.mapper
        // Top-level participants, then each group's members are flattened into one list, and
        // every item is mapped against that whole list.
        val participantLists = mutableListOf(data?.participants ?: listOf())
        data?.groups?.map { group ->
            participantLists.add(group.members ?: listOf())
        }
        val allParticipants = participantLists.flatten()
        return Participants(allParticipants.map { mapper.mapThreadParticipant(it, allParticipants) })
    }

}
