package datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import classroom.StreamApi
import events.EventType
import items.ClassworkItem

/** Makes the classwork source of the chosen [filter]; [dataSourceLiveData] follows the newest one. */
class AssignmentsDataSourceFactory(private val streamApi: StreamApi) : DataSource.Factory<String, ClassworkItem>() {

    private val mutableDataSource = MutableLiveData<AssignmentsPageNetworkState>()
    val dataSourceLiveData: LiveData<AssignmentsPageNetworkState> = mutableDataSource

    var filter: EventType = EventType.FILTER_CREATED

    override fun create(): DataSource<String, ClassworkItem> =
        AssignmentsPageNetworkState(streamApi, filter).also { mutableDataSource.postValue(it) }

    /** Loads the list again from its first page. */
    fun refresh() {
        mutableDataSource.value?.invalidate()
    }

    /** Loads the list again under the current [filter]. */
    fun applyFilter() = refresh()

    fun retry() {
        mutableDataSource.value?.retry()
    }
}
