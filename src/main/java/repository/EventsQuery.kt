package repository

import app.calendar.CalendarDates
import com.branelor.data.Resource
import entities.CalendarEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The days of [year] that have events of the given filters (all events when none), as a load
 * state: loading, then the days or the server's error (a failed connection: code 0).
 */
class EventsQuery(
    private val repository: CalendarRepository,
    private val filters: List<CalendarEvent>,
    private val year: Int,
) {
    val flow: Flow<Resource<CalendarDates>> = flow {
        emit(Resource.LoadingResource())
        val response = repository.getEventDates(year, filters.map { it.id })
        val body = response.body()
        if (response.isSuccessful && body != null) emit(Resource.ResourceSuccess(body))
        else emit(Resource.ErrorResource(message = response.message(), code = response.code()))
    }.catch { emit(Resource.ErrorResource(message = it.message ?: "")) }
}
