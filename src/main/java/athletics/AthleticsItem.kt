package athletics

import sports.AthleticEvent

/** A loaded athletics schedule: its title, the web page of the full schedule, and its events. */
data class AthleticsItem(val title: String, val link: String, val events: List<AthleticEvent>)
