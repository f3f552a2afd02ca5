package dining

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.dining.DiningDataSourceFactory
import app.menu.Menu
import app.menu.MenuLabel
import app.model.DiningItem
import dininginfo.DiningInfoSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The dining section: the menus, paged a week at a time, grouped by week; the section's label
 * (the non-discrimination link and disclaimer); the dining-location filter; the switch between the
 * week list and the day list; and the day whose menu is shown in the modal.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DiningViewModel(
    val dataSourceFactory: DiningDataSourceFactory,
    val organizationRepository: OrganizationRepository,
    val diningInfoSource: DiningInfoSource,
) : ViewModel() {

    val diningList: LiveData<PagedList<Menu>> = LivePagedListBuilder(
        dataSourceFactory,
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build(),
    ).build()

    private val mutableViewMode = MutableLiveData(false)
    /** True shows the day list, false the week list. */
    val viewMode: LiveData<Boolean> = mutableViewMode

    /** The week list, while it is the one shown. */
    val diningWeeks: LiveData<DiningWeeksState> = viewMode.switchMap { dayList ->
        if (dayList) MutableLiveData() else diningList.switchMap { list -> weeksOf(list) }
    }

    /** The day list (the loaded days, one after the other), while it is the one shown. */
    val diningDays: LiveData<PagedList<Menu>> = viewMode.switchMap { dayList ->
        if (dayList) diningList.map { days -> days.onEach { it?.let(diningInfoSource::describe) } } else MutableLiveData()
    }

    val menuLabel: LiveData<MenuLabel> = dataSourceFactory.pagingFlow.asLiveData()

    val filterOptions = MutableLiveData<List<DiningItem>>(emptyList())
    val selectedFilter = MutableLiveData<DiningItem?>()
    val selectedMenu = MutableLiveData<Menu?>()

    val diningWeekDaysListViewEvents = MutableLiveData<DiningDaySelection>()
    val dailyMenuDiningDay = MutableLiveData<DiningDayEvent>()
    val dailyMenuDiningDayMenu = MutableLiveData<DiningDayMenuEvent>()

    init {
        // The dining locations are the section's filters.
        viewModelScope.launch {
            organizationRepository.sectionToOpen.collectLatest { section ->
                filterOptions.value = section?.filters.orEmpty().map { DiningItem(it.id, it.name) }
            }
        }
    }

    fun toggleViewMode() {
        mutableViewMode.value = mutableViewMode.value != true
    }

    /** A tapped day row: in the day list it is a picked date, in the week list the day to open. */
    fun onDayClicked(menu: Menu) {
        selectedMenu.value = menu
        val date = menu.date ?: return
        if (viewMode.value == true) diningWeekDaysListViewEvents.value = DiningDaySelection(date)
        else dailyMenuDiningDay.value = DiningDayEvent(date)
    }

    /** Shows the menu of [date] in the modal, if that day is loaded. */
    fun showDay(date: String?) {
        val menu = diningList.value?.snapshot()?.firstOrNull { it?.date == date } ?: return
        selectedMenu.value = menu
        dailyMenuDiningDayMenu.value = DiningDayMenuEvent(diningInfoSource.describe(menu))
    }

    /**
     * Picks the dining location (null: all). The screen's observer of [selectedFilter] hands the
     * id to [dataSourceFactory] and reloads the pages.
     */
    fun applyFilter(filter: DiningItem?) {
        selectedFilter.value = filter
    }

    /** Groups the loaded days of [list] by week, again after every page it loads, and asks for the next page. */
    private fun weeksOf(list: PagedList<Menu>): LiveData<DiningWeeksState> = object : MutableLiveData<DiningWeeksState>() {
        private val callback = object : PagedList.Callback() {
            override fun onChanged(position: Int, count: Int) = group()
            override fun onInserted(position: Int, count: Int) = group()
            override fun onRemoved(position: Int, count: Int) = group()
        }

        init {
            list.addWeakCallback(null, callback)
            group()
        }

        fun group() {
            val days = list.snapshot().filterNotNull().map { diningInfoSource.describe(it) }
            val weeks = days.groupBy { diningInfoSource.weekOf(it) }
                .map { (week, weekDays) -> DiningWeek(week, weekDays) }
            value = DiningWeeksState(DiningWeeks(weeks))
            if (list.isNotEmpty()) list.loadAround(list.size - 1)
        }
    }

    companion object {
        /** A week of days per page. */
        const val PAGE_SIZE = 7
    }
}
