package entities

/** An events filter of the section (a category of events); the calendar's dots follow it. */
data class CalendarEvent(
    val id: Long,
    val name: String,
)
