package datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import classroom.StreamApi
import items.AttachmentItem
import items.StreamTab

/** Makes the [StreamsDataSource] of the selected stream tab; [sourceLive] follows the newest one. */
class StreamsDataSourceFactory(private val streamApi: StreamApi) : DataSource.Factory<String, AttachmentItem>() {

    private val mutableSourceLive = MutableLiveData<StreamsDataSource>()
    val sourceLive: LiveData<StreamsDataSource> = mutableSourceLive

    private var tabType = StreamTab.ALL_POSTS

    fun getTabType(): StreamTab = tabType

    fun setTabType(type: StreamTab) {
        tabType = type
    }

    override fun create(): DataSource<String, AttachmentItem> =
        StreamsDataSource(streamApi, tabType).also { mutableSourceLive.postValue(it) }

    fun retry() {
        mutableSourceLive.value?.retry()
    }

    /** Loads the list again from its first page. */
    fun refresh() = invalidate()

    fun invalidate() {
        mutableSourceLive.value?.invalidate()
    }
}
