/*
 * Builds the calendar as a flat list of months, each padded with blank cells before its first day,
 * and tracks which dates have events. Creation loads the past, current and next year on the IO
 * dispatcher, and loadPastYear and loadFutureYear later prepend or append one year. Building a
 * year also starts its event query, whose result CalendarDatesObserver stores in mutableEventDates
 * by year, and calendarEventDates flattens that map. A change to the subclass's filter events
 * reloads every year in the map.
 */
package app.calendar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.ui.NavigationViewModel
import entities.CalendarEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.CalendarRepository
import repository.EventsQuery

abstract class BaseCalendarViewModel(
    protected val calendarRepository: CalendarRepository,
) :
    NavigationViewModel() {

    companion object {
        private val DATE_FORMAT_Y_M = SimpleDateFormat("yyyy-MM", Locale.US)
        private val DATE_FORMAT_Y_M_D = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        @Synchronized
        private fun loadMonthsForYear(
            viewModel: BaseCalendarViewModel,
            year: Int
        ): ArrayList<CalendarMonth> {
            // Queues the year's event query on Main with the current filters, separate from the
            // month building below.
            viewModel.viewModelScope.launch(
                Dispatchers.Main
            ) {
                loadEventsForYear(
                    viewModel,
                    year,
                    viewModel.getEvents().value ?: emptyList()
                )
            }
            // Moves the shared calendar to the first day of the year. It ends on the first day of
            // the next year, so afterwards it no longer holds today.
            val calendar = viewModel.calendar
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val result = ArrayList<CalendarMonth>()
            while (calendar.get(Calendar.YEAR) == year) {
                val month = calendar.get(Calendar.MONTH)
                val days = ArrayList<CalendarDay>()
                // Empty cells before the first day of the month
                val leadIn = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
                // Wraps around the week, so a Sunday with Monday as first day (1 - 2) adds six
                // cells.
                if (leadIn > 0)
                    // With Sunday as the first day and a month starting on Wednesday, (4 - 1 + 7)
                    // % 7 gives three blank cells.
                    days.addAll(List(leadIn) { CalendarDay() })
                val monthToken = DATE_FORMAT_Y_M.format(calendar.time)
                val monthDisplay =
                    "${
                        calendar.getDisplayName(
                            Calendar.MONTH,
                            Calendar.LONG_FORMAT,
                            Locale.getDefault()
                        ) ?: ""
                    } $year"
                // Adds one cell per day and leaves the calendar on the first day of the next
                // month, which ends the outer loop once the year changes.
                while (calendar.get(Calendar.MONTH) == month) {
                    val day =
                        CalendarDay(DATE_FORMAT_Y_M_D.format(calendar.time), calendar.get(Calendar.DATE).toString())
                    days.add(day)
                    calendar.add(Calendar.DATE, 1)
                }
                val calendarMonth =
                    CalendarMonth(
                        monthToken,
                        days,
                        monthDisplay
                    )
                result.add(calendarMonth)
            }
            return result
        }

        private fun loadEventsForYear(
            viewModel: BaseCalendarViewModel,
            year: Int,
            filters: List<CalendarEvent>
        ) {
            // Each call makes a new source, and the observer detaches it after its first
            // non-loading result.
            val calendarDatesSource = EventsQuery(viewModel.calendarRepository, filters, year).flow.asLiveData()
            viewModel.mutableEventDates.addSource(
                calendarDatesSource,
                CalendarDatesObserver(viewModel, calendarDatesSource, year)
            )
        }
    }

    val calendar: Calendar = Calendar.getInstance()
    /**
     * Formatted at construction, before the init block moves the calendar.
     */
    val currentDate = MutableLiveData(synchronized(Companion) { DATE_FORMAT_Y_M_D.format(calendar.time) })
    val mutableSelectedDate = MutableLiveData("")
    val selectedDate: MutableLiveData<String> = mutableSelectedDate
    val mutableSelection = MutableLiveData<String>()
    val selection = mutableSelection
    val mutableMonths = MutableLiveData<List<CalendarMonth>>()
    val months =
        mutableMonths
    val mutableScrollMonth = MutableLiveData<Int>()
    val mutableScrollTarget = MutableLiveData<Int>()
    val scrollTarget = mutableScrollTarget
    val mutablePastYear = MutableLiveData<Int>()
    val mutableFutureYear = MutableLiveData<Int>()
    val mutableEventDates = MediatorLiveData<MutableMap<Int, List<String>>>()
    /**
     * collectLatest drops an unfinished flatten when a newer map arrives, and the block keeps
     * running for five seconds after the last observer leaves.
     */
    val calendarEventDates: LiveData<List<String>> = liveData(Dispatchers.IO, 5000L) {
        mutableEventDates.asFlow().collectLatest { datesMap ->
            val dates = mutableListOf<String>()
            datesMap.entries.forEach { dates.addAll(it.value) }
            emit(dates)
        }
    }

    init {
        // The observer writes only into an existing map, so without this empty map a result that
        // arrives first would be dropped.
        mutableEventDates.postValue(mutableMapOf())
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            // Year and month are read before loadMonthsForYear moves the shared calendar.
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val months = ArrayList<CalendarMonth>()
            val pastYear = currentYear - 1
            val futureYear = currentYear + 1
            months.addAll(loadMonthsForYear(this@BaseCalendarViewModel, pastYear))
            months.addAll(loadMonthsForYear(this@BaseCalendarViewModel, currentYear))
            months.addAll(loadMonthsForYear(this@BaseCalendarViewModel, futureYear))
            mutablePastYear.postValue(pastYear)
            mutableFutureYear.postValue(futureYear)
            mutableMonths.postValue(
                months
            )
            // The past year's twelve months come first, so the current month sits at index
            // currentMonth + 12; zero-based month 2 gives index 14.
            mutableScrollMonth.postValue(currentMonth + 12)
            mutableScrollTarget.postValue(currentMonth + 12)
        }
        // Started on Main because MediatorLiveData.addSource must be called on the main thread.
        viewModelScope.launch(
            Dispatchers.Main
        ) {
            // Reload the event dates of every loaded year when the filters change
            mutableEventDates.addSource(getEvents()) { filters ->
                mutableEventDates.value?.keys?.toList()?.forEach { year ->
                    loadEventsForYear(this@BaseCalendarViewModel, year, filters)
                }
            }
        }
    }

    /** Loads the event days of [year] for the given filters (the dispatchers reload every shown year). */
    fun loadEventsForYear(year: Int, filters: List<CalendarEvent>) = loadEventsForYear(this, year, filters)

    /**
     * Prepends the year's months. If no list has been posted yet, let yields null and null is
     * posted.
     */
    fun loadPastYear(year: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableMonths.postValue(
                mutableMonths.value?.let { loadMonthsForYear(this@BaseCalendarViewModel, year) + it }
            )
            mutablePastYear.postValue(year)
            // A year of months was put in front, so the scroll position moves by twelve
            mutableScrollMonth.postValue(mutableScrollMonth.value?.plus(12))
        }
    }

    /**
     * Appending leaves the scroll index unchanged.
     */
    fun loadFutureYear(year: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mutableMonths.postValue(
                mutableMonths.value?.let { it + loadMonthsForYear(this@BaseCalendarViewModel, year) }
            )
            mutableFutureYear.postValue(year)
        }
    }

    override fun onCleared() {
        // Detaches the filter source added in init.
        mutableEventDates.removeSource(getEvents())
    }

    protected abstract fun getEvents(): LiveData<List<CalendarEvent>>

    abstract fun loadCurrentEvents()
    abstract fun applyFilter(filter: String?)
}
