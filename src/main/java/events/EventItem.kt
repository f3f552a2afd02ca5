package events

/**
 * An event as the list shows it. [beginTime] and [endTime] are `yyyy-MM-dd HH:mm:ss`;
 * [startDate] and [endDate] their days, and [timeRange] their hours ("10:00 - 11:30").
 */
data class EventItem(
    val id: Long,
    val title: String,
    val description: String,
    val location: String,
    val allDay: Boolean,
    val beginTime: String,
    val endTime: String,
    val startDate: String,
    val endDate: String,
    val timeRange: String,
    val latitude: Double?,
    val longitude: Double?,
    val filters: List<Long>,
)
