package models

/** The events filter the list is narrowed to: the same thing as the calendar's filter entries. */
typealias EventsFilter = entities.CalendarEvent
