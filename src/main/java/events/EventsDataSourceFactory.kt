/*
 * Builds the paging sources of the events list. create() makes a source that fixes the filterId
 * and date set at that moment and keeps it as current. invalidate() invalidates that source, so
 * the paging library asks the factory for a new one with the new values. Each source loads its
 * pages through CalendarRepository.getEvents and reads a page's items, page number and total page
 * count.
 */
package events

import androidx.paging.DataSource
import app.dining.PaginationDataSource
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CalendarRepository

/**
 * The paged events list. [filterId] (an events filter) and [date] (one day, yyyy-MM-dd) are read
 * when a source is made, so a change shows after [invalidate].
 */
class EventsDataSourceFactory(
    private val repository: CalendarRepository,
) : DataSource.Factory<Int, EventItem>() {

    var filterId: Long? = null
    var date: String? = null
    private var current: EventsDataSource? = null

    /**
     * Does nothing before the first create().
     */
    fun invalidate() {
        current?.invalidate()
    }

    override fun create(): DataSource<Int, EventItem> =
        EventsDataSource(repository, filterId, date).also { current = it }

    class EventsDataSource(
        private val repository: CalendarRepository,
        private val filterId: Long?,
        private val date: String?,
    ) : PaginationDataSource<EventItem, CalendarRepository.EventsPage, Unit>() {

        override fun getItems(data: CalendarRepository.EventsPage): List<EventItem> = data.items

        override fun getCurrentPage(data: CalendarRepository.EventsPage): Int = data.page

        override fun getTotalPageCount(data: CalendarRepository.EventsPage): Int = data.totalPages

        /**
         * Emits a loading state, then the repository's result for this page, filter and day.
         */
        override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<CalendarRepository.EventsPage>> = flow {
            emit(Resource.LoadingResource())
            emit(repository.getEvents(page, pageSize, filterId, date))
        }
    }
}
