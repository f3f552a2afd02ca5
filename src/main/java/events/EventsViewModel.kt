package events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.calendar.viewmodel.BaseCalendarViewModel
import app.calendar.viewmodel.CalendarMonth
import app.data.resource.FlagManager
import app.ui.MessageMapperItem
import entities.CalendarEvent
import eventclicks.EventItemClickHandler
import organization.OrganizationRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The events section: the paged list of events (all, one filter's, or one day's), the month
 * calendar with dots on the days that have events, the switch between them, and the actions on
 * an event (details, add to the device calendar, share, map).
 */
class EventsViewModel(
    private val flagManager: FlagManager,
    val organizationRepository: OrganizationRepository,
    private val clickHandler: EventItemClickHandler,
) : BaseCalendarViewModel(clickHandler.repository) {

    /** The day picked in the calendar. */
    class DaySelection(val selectedDate: String)

    /** The event last opened, kept so the list can show it again. */
    class EventSelection(val eventId: Long)

    val eventsSource = EventsDataSourceFactory(calendarRepository)

    val paginatedEvents: LiveData<PagedList<EventItem>> = LivePagedListBuilder(
        eventsSource,
        PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build(),
    ).build()

    /** The section's event filters. */
    val eventsList = MutableLiveData<List<CalendarEvent>>(emptyList())
    val selectedFilter = MutableLiveData<CalendarEvent?>()
    private val activeFilters: LiveData<List<CalendarEvent>> = selectedFilter.map { listOfNotNull(it) }

    val scrollToTop = MutableLiveData(false)

    private val mutableViewMode = MutableLiveData(false)
    /** True while the calendar is shown, false for the list. */
    val viewMode: LiveData<Boolean> = mutableViewMode
    /** Whether the calendar is open, and that the change is animated. */
    val calendarOpen: LiveData<Pair<Boolean, Boolean>> = mutableViewMode.map { it to true }

    val calendarDays: LiveData<List<CalendarMonth>> = months
    /** Emits whenever the days with events change, so the calendar redraws its dots. */
    val updateEvents: LiveData<List<String>> = calendarEventDates
    val calendarEventsEnabled = MutableLiveData(false)

    val selectedSection = MutableLiveData<EventSelection?>()
    val selectedDay = SingleEvent<DaySelection>()
    val selectedEvent = SingleEvent<EventItem>()
    /** A picked day without events: the title of the screen that says so. */
    val emptyDayEvent = SingleEvent<String>()

    val addToCalendarEvent: LiveData<EventItem> = clickHandler.addToCalendar
    val shareEvent: LiveData<EventItem> = clickHandler.share
    val openMapEvent: LiveData<MessageMapperItem> = clickHandler.openMap

    init {
        // The events filters are the section's filters.
        viewModelScope.launch {
            organizationRepository.sectionToOpen.collectLatest { section ->
                eventsList.value = section?.filters.orEmpty().map { CalendarEvent(it.id, it.name) }
            }
        }
    }

    override fun getEvents(): LiveData<List<CalendarEvent>> = activeFilters

    /** Reloads the list as it is filtered now. */
    override fun loadCurrentEvents() {
        scrollToTop.value = true
        eventsSource.invalidate()
    }

    /** Picks the filter with the given id (null or an unknown id: all events). */
    override fun applyFilter(filter: String?) {
        updateFilter(eventsList.value?.firstOrNull { it.id.toString() == filter })
    }

    /** Picks an events filter (null: all events); the screen's observer of [selectedFilter] reloads the list. */
    fun updateFilter(filter: CalendarEvent?) {
        scrollToTop.value = true
        selectedFilter.value = filter
    }

    /** Whether the calendar marks the days that have events (feature flag "calendar-events"). */
    fun isCalendarEventFeatureFlagEnabled(): Boolean =
        flagManager.isEnabled(CALENDAR_EVENTS_FLAG).also { calendarEventsEnabled.value = it }

    /** Opens the calendar, or goes back to the list of all events. */
    fun toggleViewMode() {
        val calendar = mutableViewMode.value != true
        if (calendar && eventsSource.date != null) {
            eventsSource.date = null
            loadCurrentEvents()
        }
        mutableViewMode.value = calendar
    }

    /** A day tapped in the calendar: its events, or the screen that says it has none. */
    fun onDaySelected(date: String) {
        mutableSelectedDate.value = date
        if (calendarEventDates.value?.contains(date) == true) {
            selectedDay.value = DaySelection(date)
        } else {
            emptyDayEvent.value = displayDay(date)
        }
    }

    /** Lists the events of [date] (yyyy-MM-dd). */
    fun showDay(date: String) {
        eventsSource.date = date
        mutableViewMode.value = false
        loadCurrentEvents()
    }

    fun onDismissEmptyEventScreen() {
        mutableSelectedDate.value = ""
    }

    fun selectEvent(item: EventItem) {
        selectedSection.value = EventSelection(item.id)
        selectedEvent.value = item
    }

    fun onAddToCalendar(item: EventItem) = clickHandler.onAddToCalendar(item)

    fun onShare(item: EventItem) = clickHandler.onShare(item)

    fun onOpenMap(item: EventItem) = clickHandler.onOpenMap(item)

    fun hasMapLocation(item: EventItem): Boolean = clickHandler.hasMapLocation(item)

    private fun displayDay(date: String): String = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
            ?.let { DateFormat.getDateInstance(DateFormat.LONG).format(it) } ?: date
    } catch (e: ParseException) {
        date
    }

    companion object {
        const val PAGE_SIZE = 20
        const val CALENDAR_EVENTS_FLAG = "calendar-events"
    }
}
