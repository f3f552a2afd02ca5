package pages

import app.data.repository.getResource
import com.branelor.data.Resource
import pagesmodel.PageTabItem

/** The pages of the section [sectionId] from the server. */
class PagesRepository(private val api: PagesApi) {

    var sectionId: Long? = null

    /** With no section set there are no pages. */
    suspend fun getPages(): Resource<List<PageTabItem>> {
        val section = sectionId ?: return Resource.ResourceSuccess(emptyList())
        return when (val result = getResource { api.getPages(section) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(result.data.pages.orEmpty().map {
                PageTabItem(it.id ?: 0L, it.title.orEmpty(), it.content.orEmpty())
            })
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        }
    }
}
