package eventsapi

import app.calendar.CalendarDates
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The events section on the media API: a page of events (optionally of one filter, or of one
 * day), and the days of a year that have events (optionally of some filters, comma-separated ids).
 */
interface EventsApi {

    @GET("v2/s/[section_id]/events.json")
    suspend fun getEvents(
        @Query("page_no") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("filter_id") filterId: Long?,
        @Query("date") date: String?,
    ): Response<EventsPageDTO>

    @GET("v2/s/[section_id]/event_dates.json")
    suspend fun getEventDates(
        @Query("year") year: Int,
        @Query("filter_ids") filterIds: String?,
    ): Response<CalendarDates>
}

/** A page of events. */
class EventsPageDTO(
    @SerializedName("events") val events: List<EventDTO>? = null,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("total_pages") val totalPages: Int = 1,
)

/** An event as the API sends it; times are `yyyy-MM-dd HH:mm:ss`. */
class EventDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("all_day") val allDay: Boolean = false,
    @SerializedName("start_time") val startTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("filter_ids") val filterIds: List<Long>? = null,
)
