package feeddomain

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.livefeed.LiveFeedItem
import com.branelor.data.Resource
import feeddata.LiveFeedDataSource
import feeddata.LiveFeedRepository

/** The live feed as a pageable source: the section and filter to load, and a reload. */
class LiveFeedUseCase(private val repository: LiveFeedRepository) {

    fun feedSource(): FeedSource = FeedSource(repository)

    /**
     * Creates a data source for the current [sectionId] and [selectedFilterId]; nothing loads while
     * no section is set. [refresh] drops the current source so the list loads again from page 1.
     */
    class FeedSource(private val repository: LiveFeedRepository) : DataSource.Factory<Int, LiveFeedItem>() {
        var sectionId: Long? = null
        var selectedFilterId: Long? = null
        val state = MutableLiveData<Resource<List<LiveFeedItem>>>()
        private var current: DataSource<Int, LiveFeedItem>? = null

        override fun create(): DataSource<Int, LiveFeedItem> {
            val section = sectionId
            val source: DataSource<Int, LiveFeedItem> =
                if (section == null) EmptySource() else LiveFeedDataSource(repository, section, selectedFilterId, state)
            current = source
            return source
        }

        fun refresh() {
            current?.invalidate()
        }
    }

    private class EmptySource : androidx.paging.PageKeyedDataSource<Int, LiveFeedItem>() {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, LiveFeedItem>) =
            callback.onResult(emptyList(), null, null)
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) = callback.onResult(emptyList(), null)
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, LiveFeedItem>) = callback.onResult(emptyList(), null)
    }
}
