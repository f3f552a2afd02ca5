/*
 * Fetches a section's schedule through AthleticsService and returns it as an AthleticsItem, with
 * each event mapped by AthleticsMapper.
 */
package athletics

import app.data.repository.getResource
import athleticsmapping.AthleticsMapper
import com.branelor.data.Resource

/** Loads a section's athletics schedule; [teamIds] empty means all teams. */
class AthleticsRemoteSource(private val service: AthleticsService, private val mapper: AthleticsMapper) {

    /**
     * Team ids [3, 7] are sent as "3,7"; an empty list sends null, so the query is left out. An
     * error keeps its message and code but drops any data.
     */
    suspend fun getAthletics(sectionId: Long, teamIds: List<Long>): Resource<AthleticsItem> =
        when (val result = getResource { service.getAthletics(sectionId, teamIds.takeIf { it.isNotEmpty() }?.joinToString(",")) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(
                AthleticsItem(result.data.title.orEmpty(), result.data.link.orEmpty(), result.data.events.orEmpty().map(mapper::toEvent))
            )
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        }
}
