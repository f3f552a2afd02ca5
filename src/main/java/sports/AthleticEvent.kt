package sports

/**
 * A game or event of the athletics schedule as the list shows and shares it. [startDate] is
 * "yyyy-MM-dd HH:mm:ss"; [dateText] and [timeText] are its date and time for display.
 */
data class AthleticEvent(
    val id: Long,
    val title: String?,
    val teamName: String?,
    val opponentName: String?,
    val location: String?,
    val startDate: String?,
    val details: String?,
    val dateText: String,
    val timeText: String
) {
    /** A game against another team: shown as "team vs. opponent". */
    val hasOpponent: Boolean get() = !opponentName.isNullOrEmpty()
}
