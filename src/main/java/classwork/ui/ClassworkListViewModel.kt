/*
 * Backs the classwork list screen. It builds a paged list of classwork items from the assignments
 * data source factory, exposes that list's network and refresh states, and turns taps into
 * navigation. Refresh and filter go through the Pager, and each one also clears the classwork
 * badge for the current class, as creating the view model does. Badge counts are copied into
 * filterResult, and network state combined with the list sets allItemsLoadedFlow.
 */
package classwork.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import auth.AuthRepository
import badges.BadgesNotifier
import classesmodel.ClassModel
import rooms.classes.ClassesRepository
import app.badges.model.BadgeCount
import datasource.AssignmentsDataSourceFactory
import datasource.AssignmentsPageNetworkState
import events.EventType
import items.ClassworkItem
import app.ui.NavigationViewModel
import pager.Pager
import app.core.Event as DataState
import com.branelor.data.Resource
import app.settings.models.AuthServiceUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn

class ClassworkListViewModel constructor(
    authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    val assignmentsDataSourceFactory: AssignmentsDataSourceFactory,
    private val badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

    /**
     * Index of the selected tab, starting at the first tab.
     */
    var selectedTab = 0

    private val pagedData = let {
        // Pages hold 20 items and the first load asks for 60, which is three pages. The next page
        // is fetched once 20 items remain before the end. Placeholders are off, so the list size
        // equals the loaded count.
        val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setInitialLoadSizeHint(60)
            .build()

        // Emits each data source the factory creates, so switchMap follows the network and refresh
        // state of the latest one after a refresh replaces it.
        val networkState: LiveData<AssignmentsPageNetworkState> = assignmentsDataSourceFactory.dataSourceLiveData

        Pager(
            pagedProducer = LivePagedListBuilder(assignmentsDataSourceFactory, pagedListConfig).build(),
            networkStateProducer = networkState.switchMap { it.networkState },
            refreshStateProducer = networkState.switchMap { it.refreshState },
            forceRefresh = {
                assignmentsDataSourceFactory.refresh()
                clearClassworkBadge()
            },
            withFilter = {
                assignmentsDataSourceFactory.applyFilter()
                clearClassworkBadge()
            },
            retry = { assignmentsDataSourceFactory.retry() }
        )
    }

    val pagedList: LiveData<PagedList<ClassworkItem>> = pagedData.pagedList
    val networkState: LiveData<Resource<Any>> = pagedData.networkState
    val refreshState: LiveData<Resource<Any>> = pagedData.refreshState
    /**
     * Also read by the adapter when it creates assignment rows, and by openAssignment when
     * navigating.
     */
    val currentUserFlow: StateFlow<AuthServiceUser?> = authRepository.currentUser

    val filterTypes = arrayOf(EventType.FILTER_CREATED, EventType.FILTER_SUBMITTED)
    val mutableFilterResult = MediatorLiveData<BadgeCount>()
    /**
     * Refers to the same MediatorLiveData as mutableFilterResult.
     */
    val filterResult: MediatorLiveData<BadgeCount> = mutableFilterResult

    private val allItemsLoadedState = MutableStateFlow(false)
    val allItemsLoadedFlow: StateFlow<Boolean> = allItemsLoadedState.asStateFlow()

    /**
     * Runs after the properties declared above it, so networkState and pagedList are already set
     * here; filteredClassworkItems below is not yet set.
     */
    init {
        clearClassworkBadge()

        // MediatorLiveData observes its sources only while it has active observers, so counts are
        // forwarded only while something observes filterResult.
        filterResult.addSource(badgesNotifier.badgeCounts.asLiveData()) {
            filterResult.value = it
        }

        // Once the network state succeeds, records whether any loaded item reports itself as loaded
        networkState.asFlow()
            .combine(pagedList.asFlow()) { networkState, pagedList ->
                if (networkState is Resource.ResourceSuccess) {
                    // For example, if the success state arrives and one of three loaded items
                    // reports isLoaded(), the flag becomes true. While the state is anything else,
                    // the last value stays.
                    allItemsLoadedState.value = pagedList.any { item -> item.isLoaded() }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Skips null states and classes whose id is empty.
     */
    private val filteredClassworkItems: LiveData<DataState<ClassModel>> =
        classesRepository.currentClassStateFlow
            .filterNotNull()
            .filter { it.data.classId.isNotEmpty() }
            .asLiveData()

    /** Rows are rebound when the current class changes. */
    val adapterNotify: LiveData<DataState<ClassModel>> = filteredClassworkItems

    /** True while the loaded list holds no item. */
    val itemsEmpty: LiveData<Boolean> = pagedList.map { it.isEmpty() }

    /** Opens the assignment of a tapped card (to be viewed once graded, or by a guardian). */
    fun openAssignment(item: ClassworkItem.Assignment) = navigate(AssessmentDirections.of(item.id, item.grade, currentUserFlow.value))

    /** A graded assessment opens its results (the header from the card), any other one is taken. */
    fun openAssessment(item: ClassworkItem.Assessment) = navigate(AssessmentDirections.of(item))

    private fun clearClassworkBadge() {
        // Reads the current class at call time, so each clear affects whichever class is current
        // then.
        val classSafeId = classesRepository.currentClassStateFlow.value.data.safeId
        badgesNotifier.clearBadge(classSafeId, "classwork", viewModelScope)
    }
}
