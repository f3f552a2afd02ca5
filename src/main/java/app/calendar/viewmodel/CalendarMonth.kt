package app.calendar.viewmodel

/**
 * One month of the calendar: its token (yyyy-MM), its cells (empty lead-in cells first, then the
 * days) and the title shown ("March 2025").
 */
class CalendarMonth(
    val token: String,
    val days: List<CalendarDay>,
    val display: String,
)

/** A day cell: its date (yyyy-MM-dd) and the label shown; an empty cell has neither. */
class CalendarDay(
    val date: String = "",
    val dayLabel: String = "",
)
