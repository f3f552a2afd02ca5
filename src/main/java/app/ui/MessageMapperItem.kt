package app.ui

/** A place to open in the maps app (an event's location). */
data class MessageMapperItem(
    val latitude: Double,
    val longitude: Double,
)
