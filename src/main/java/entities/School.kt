package entities

/** A school as the settings screen lists it; enabled = followed by the user. */
data class School(
    val id: Long,
    val name: String,
    val enabled: Boolean,
)
