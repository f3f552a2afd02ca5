package athletics

/** An athletics event as it is added to the phone's calendar. */
data class Game(
    val title: String?,
    val isVersus: Boolean,
    val teamName: String?,
    val opponentName: String?,
    val location: String?,
    val startDate: String?
)
