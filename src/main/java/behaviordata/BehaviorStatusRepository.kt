/*
 * Fetches a class's behaviour status through SectionApi and wraps it in a Resource. An exception
 * gives an error with its message, or an empty one when null. A non-2xx or bodiless response gives
 * its status message and code.
 */
package behaviordata

import com.branelor.data.Resource
import sections.SectionApi
import sectionsdata.ItemStatus

/** The behaviour sections a class shows, one tab each. */
class BehaviorStatusRepository(private val sectionApi: SectionApi) {

    suspend fun load(classId: String): Resource<ItemStatus> {
        val response = try {
            sectionApi.getItemStatus(classId)
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) Resource.ResourceSuccess(body)
        else Resource.ErrorResource(message = response.message(), code = response.code())
    }
}
