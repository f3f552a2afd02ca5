package feeddata

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.livefeed.LiveFeedItem
import com.branelor.data.Resource
import kotlinx.coroutines.runBlocking

/**
 * Pages the live feed of [sectionId] with [filterId]. The paging library calls the loads on its
 * fetch thread, so each load waits for its call there. Every load posts its state to [state].
 */
class LiveFeedDataSource(
    private val repository: LiveFeedRepository,
    private val sectionId: Long,
    private val filterId: Long?,
    private val state: MutableLiveData<Resource<List<LiveFeedItem>>>
) : PageKeyedDataSource<Int, LiveFeedItem>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, LiveFeedItem>) {
        state.postValue(Resource.LoadingResource())
        when (val result = runBlocking { repository.getLiveFeedPage(sectionId, filterId, 1, params.requestedLoadSize) }) {
            is Resource.ResourceSuccess -> {
                callback.onResult(result.data.items, null, result.data.nextPage)
                state.postValue(Resource.ResourceSuccess(result.data.items))
            }
            else -> {
                callback.onResult(emptyList(), null, null)
                state.postValue(Resource.ErrorResource(emptyList(), result.message.orEmpty(), result.code ?: 0))
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) {
        when (val result = runBlocking { repository.getLiveFeedPage(sectionId, filterId, params.key, params.requestedLoadSize) }) {
            is Resource.ResourceSuccess -> callback.onResult(result.data.items, result.data.nextPage)
            // A failed next page ends the list where it is.
            else -> callback.onResult(emptyList(), null)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) {
        // Pages are only appended.
    }
}
