package menumodel

/** A student a guardian can switch to in the classes menu. */
data class WardUI(
    val id: String,
    val name: String,
)
