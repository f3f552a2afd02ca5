package home

/** A coming event as the home carousel shows it. */
data class HomeEvent(val id: Long, val title: String, val dateText: String, val location: String?)
