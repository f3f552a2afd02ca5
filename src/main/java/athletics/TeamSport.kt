package athletics

/** A team or sport of the athletics section, by which the schedule can be filtered. */
data class TeamSport(val id: Long, val name: String)
