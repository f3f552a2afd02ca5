package behaviordata

import com.branelor.data.Resource
import sections.SectionApi
import sectionsdata.ItemDetails

/** A student's behaviour details in a class: the overview with points and rewards, and the notes. */
class BehaviorDetailsRepository(private val sectionApi: SectionApi) {

    suspend fun load(classId: String, studentId: String): Resource<ItemDetails> {
        val response = try {
            sectionApi.getItemDetails(classId, studentId)
        } catch (e: Exception) {
            return Resource.ErrorResource(message = e.message.orEmpty())
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) Resource.ResourceSuccess(body)
        else Resource.ErrorResource(message = response.message(), code = response.code())
    }
}
