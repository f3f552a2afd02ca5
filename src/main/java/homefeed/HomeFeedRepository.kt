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

    /** The home section's id, read as the feed is collected (null: none). */
    var sectionId: () -> Long? = { null }

    /**
     * Loading, then the feed or the error; with no home section, an error with code -1. An error
     * carries an empty feed: the home screen shows the data of every result but a loading one.
     */
    val feed: Flow<Resource<HomeFeed>> = flow {
        emit(Resource.LoadingResource())
        val section = sectionId()
        if (section == null) {
            emit(Resource.ErrorResource(EMPTY, message = "no home section", code = -1))
            return@flow
        }
        emit(when (val result = getResource { api.getHome(section) }) {
            is Resource.ResourceSuccess -> Resource.ResourceSuccess(mapper.toHomeFeed(result.data))
            is Resource.ErrorResource -> Resource.ErrorResource(EMPTY, result.message, result.code)
            is Resource.LoadingResource -> Resource.LoadingResource()
        })
    }

    private companion object {
        val EMPTY = HomeFeed(HomeFeed.Profile(""), emptyList(), emptyList(), emptyList())
    }
}
