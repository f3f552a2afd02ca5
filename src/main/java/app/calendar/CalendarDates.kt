package app.calendar

/** The days (yyyy-MM-dd) of one year that have events. */
class CalendarDates(
    val dates: List<String> = emptyList(),
)
