package athleticsdata

import athletics.AthleticsItem
import athletics.AthleticsRemoteSource
import athletics.Game
import athleticsevents.EventMapper
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sports.AthleticEvent

/** The athletics schedule of a section, and its events as calendar entries. */
class AthleticsRepository(private val remoteSource: AthleticsRemoteSource, private val eventMapper: EventMapper) {

    /** Loading, then the schedule of [teamIds] (all teams when empty), or the error. */
    fun athletics(sectionId: Long, teamIds: List<Long>): Flow<Resource<AthleticsItem>> = flow {
        emit(Resource.LoadingResource())
        emit(remoteSource.getAthletics(sectionId, teamIds))
    }

    fun toGame(event: AthleticEvent): Game = eventMapper.toGame(event)
}
