package eventsmapping

import eventsapi.EventDTO
import events.EventItem

/** Turns the API's events into list items: missing texts become empty, times are split into day and hours. */
class EventMapper {

    fun toEventItem(dto: EventDTO): EventItem {
        val begin = dto.startTime.orEmpty()
        val end = dto.endTime.orEmpty().ifEmpty { begin }
        return EventItem(
            id = dto.id,
            title = dto.title.orEmpty(),
            description = dto.description.orEmpty(),
            location = dto.location.orEmpty(),
            allDay = dto.allDay,
            beginTime = begin,
            endTime = end,
            startDate = begin.substringBefore(' '),
            endDate = end.substringBefore(' '),
            timeRange = "${hours(begin)} - ${hours(end)}",
            latitude = dto.latitude,
            longitude = dto.longitude,
            filters = dto.filterIds.orEmpty(),
        )
    }

    /** "HH:mm" of a `yyyy-MM-dd HH:mm:ss` time. */
    private fun hours(time: String): String = time.substringAfter(' ', "").take(5)

    object Holder {
        @JvmField
        val INSTANCE: dagger.internal.Factory<EventMapper> = dagger.internal.Factory { EventMapper() }
    }
}
