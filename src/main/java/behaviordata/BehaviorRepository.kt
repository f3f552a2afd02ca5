/*
 * Fetches a student's behaviour events through SectionApi and folds the outcome into a Resource. A
 * thrown call becomes an error with its message, and a failed status or empty body becomes an
 * error with the HTTP message and code.
 */
package behaviordata

import com.branelor.data.Resource
import sections.SectionApi
import sectionsdata.ItemSummaries

/** A student's behaviour events (the activity log) in a class. */
class BehaviorRepository(private val sectionApi: SectionApi) {

    suspend fun load(classId: String, studentId: String): Resource<ItemSummaries> {
        val response = try {
            sectionApi.getItemSummaries(classId, studentId)
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) Resource.ResourceSuccess(body)
        else Resource.ErrorResource(message = response.message(), code = response.code())
    }
}
