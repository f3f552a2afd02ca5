package model

/** A school as the settings screen lists it. */
data class SchoolModel(
    val name: String,
    val id: Long,
)
