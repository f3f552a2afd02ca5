package pages

import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pagesmodel.PageTabItem

/** One load of a section's pages: loading, then the pages or the error. */
class PagesNetworkResource(private val repository: PagesRepository) {

    val flow: Flow<Resource<List<PageTabItem>>> = flow {
        emit(Resource.LoadingResource())
        emit(repository.getPages())
    }
}
