package homefeed

import app.data.repository.getResource
import com.branelor.data.Resource
import feed.HomeFeed
import homeapi.HomeApi
import homemapper.HomeMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The home feed of the home section [sectionId] from the server. */
class HomeFeedRepository(private val api: HomeApi, private val mapper: HomeMapper) {

    var sectionId: Long? = null

    /** Loading, then the feed or the error; with no home section, an error with code -1. */
    val feed: Flow<Resource<HomeFeed>> = flow {
        emit(Resource.LoadingResource())
        val section = sectionId
        if (section == null) {
            emit(Resource.ErrorResource(message = "no home section", code = -1))
            return@flow
        }
        emit(when (val result = getResource { api.getHome(section) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(mapper.toHomeFeed(result.data))
            is Resource.ErrorResource -> Resource.ErrorResource(null, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        })
    }
}
