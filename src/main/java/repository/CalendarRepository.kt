package repository

import app.calendar.CalendarDates
import com.branelor.data.Resource
import events.EventItem
import eventsapi.EventsApi
import eventsmapping.EventMapper
import retrofit2.Response

/** The events section's events and event days, from the media API. */
class CalendarRepository(
    private val api: EventsApi,
    private val mapper: EventMapper,
) {
    /** One page of events, with its number and the number of pages. */
    class EventsPage(val items: List<EventItem>, val page: Int, val totalPages: Int)

    /** A page of events (of one filter or one day if given); an error carries the server's message and code. */
    suspend fun getEvents(page: Int, pageSize: Int, filterId: Long?, date: String?): Resource<EventsPage> = try {
        val response = api.getEvents(page, pageSize, filterId, date)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Resource.ResourceSuccess(EventsPage(body.events.orEmpty().map(mapper::toEventItem), body.page, body.totalPages))
        } else {
            Resource.ErrorResource(message = response.message(), code = response.code())
        }
    } catch (e: java.io.IOException) {
        Resource.ErrorResource(message = e.message ?: "")
    }

    suspend fun getEventDates(year: Int, filterIds: List<Long>): Response<CalendarDates> =
        api.getEventDates(year, filterIds.takeIf { it.isNotEmpty() }?.joinToString(","))
}
