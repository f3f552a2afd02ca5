/*
 * Feeds StaffViewModel's LivePagedListBuilder. Each create() makes a StaffPagingSource over the
 * repository with a snapshot of the current filter and query, keeps it as current and gives it the
 * one state LiveData that all sources share. Invalidating current makes the paging library call
 * create() again, so the next source picks up the new settings.
 */
package staff

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.dining.PaginationDataSource
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import staffdata.StaffRepository

/**
 * The paged staff directory. [filterId] and [query] are read when a source is made, so a change
 * shows after [invalidate]. [state] follows the first page's load.
 */
class StaffDataSourceFactory(
    private val repository: StaffRepository,
) : DataSource.Factory<Int, StaffMember>() {

    var filterId: Long? = null
    var query: String? = null
    val state = MutableLiveData<Resource<Unit>>()
    /**
     * Only the newest source is kept: invalidate() reaches no earlier one, and does nothing before
     * the first create().
     */
    private var current: StaffPagingSource? = null

    fun invalidate() {
        current?.invalidate()
    }

    override fun create(): DataSource<Int, StaffMember> =
        StaffPagingSource(repository, filterId, query, state).also { current = it }

    class StaffPagingSource(
        private val repository: StaffRepository,
        private val filterId: Long?,
        private val query: String?,
        private val state: MutableLiveData<Resource<Unit>>,
    ) : PaginationDataSource<StaffMember, StaffRepository.StaffPage, Unit>() {

        /**
         * These three readers take the rows, the page number and the page count out of a StaffPage
         * for the paging base class.
         */
        override fun getItems(data: StaffRepository.StaffPage): List<StaffMember> = data.members

        override fun getCurrentPage(data: StaffRepository.StaffPage): Int = data.page

        override fun getTotalPageCount(data: StaffRepository.StaffPage): Int = data.totalPages

        override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<StaffRepository.StaffPage>> = flow {
            emit(Resource.LoadingResource())
            emit(repository.getStaff(page, pageSize, filterId, query))
        }.onEach { result ->
            if (page == 1) {
                // postValue is used because the flow is not bound to the main thread. Results are
                // reduced to Unit, so observers see only loading, success, or an error's message
                // and code. Pages 2 and later leave state untouched, so an error while scrolling
                // never replaces the first page's success.
                state.postValue(
                    when (result) {
                        is Resource.LoadingResource -> Resource.LoadingResource()
                        is Resource.ResourceSuccess -> Resource.ResourceSuccess(Unit)
                        is Resource.ErrorResource -> Resource.ErrorResource(message = result.message, code = result.code)
                    }
                )
            }
        }
    }
}
