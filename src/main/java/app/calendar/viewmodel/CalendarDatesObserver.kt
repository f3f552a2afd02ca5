/*
 * Receives one year's event-date query result. Any non-loading result detaches the source; a
 * success stores the year's dates and an error stores an empty list under that year in the view
 * model's map.
 */
package app.calendar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.calendar.CalendarDates
import com.branelor.data.Resource

class CalendarDatesObserver(
    private val viewModel: BaseCalendarViewModel,
    private val calendarDatesSource: LiveData<Resource<CalendarDates>>,
    private val year: Int
) : Observer<Resource<CalendarDates>> {
    override fun onChanged(resource: Resource<CalendarDates>) {
        if (resource !is Resource.LoadingResource)
            viewModel.mutableEventDates.removeSource(calendarDatesSource)
        if (resource is Resource.ResourceSuccess) {
            // Changes the current map in place, then posts that same map again.
            viewModel.mutableEventDates.value?.apply { this[year] = resource.data.dates }
                .also(viewModel.mutableEventDates::postValue)
        } else if (resource is Resource.ErrorResource) {
            viewModel.mutableEventDates.value?.apply { this[year] = emptyList() }
                .also(viewModel.mutableEventDates::postValue)
        }
    }
}
