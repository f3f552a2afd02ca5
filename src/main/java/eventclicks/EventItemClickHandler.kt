package eventclicks

import app.ui.MessageMapperItem
import eventitems.EventItemMapper
import events.EventItem
import events.SingleEvent
import repository.CalendarRepository

/**
 * The events section's data and the actions on one event: add it to the device calendar, share
 * it, open its place in the maps app. Each action is handed to the screen once.
 */
class EventItemClickHandler(
    val repository: CalendarRepository,
    private val mapper: EventItemMapper,
) {
    val addToCalendar = SingleEvent<EventItem>()
    val share = SingleEvent<EventItem>()
    val openMap = SingleEvent<MessageMapperItem>()

    fun onAddToCalendar(item: EventItem) {
        addToCalendar.value = item
    }

    fun onShare(item: EventItem) {
        share.value = item
    }

    /** An event without coordinates has no place to open. */
    fun onOpenMap(item: EventItem) {
        mapper.toMapLocation(item)?.let { openMap.value = it }
    }

    fun hasMapLocation(item: EventItem): Boolean = mapper.toMapLocation(item) != null
}
