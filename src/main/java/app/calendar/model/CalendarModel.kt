package app.calendar.model

/** The calendar's filter entries, as the dispatchers name them: the same thing as the events filters. */
typealias CalendarModel = entities.CalendarEvent
