package eventitems

import app.ui.MessageMapperItem
import events.EventItem

/** The map location of an event, if the event has coordinates. */
class EventItemMapper {

    fun toMapLocation(item: EventItem): MessageMapperItem? {
        val latitude = item.latitude ?: return null
        val longitude = item.longitude ?: return null
        return MessageMapperItem(latitude, longitude)
    }

    object Holder {
        @JvmField
        val INSTANCE: dagger.internal.Factory<EventItemMapper> = dagger.internal.Factory { EventItemMapper() }
    }
}
