package entities

/** A language the app can be shown in, as stored. */
data class LanguageEntity(
    val id: Long,
    val code: String,
    val name: String,
)
