package model

/** A language the app can be shown in; missing fields are null. */
data class LanguageModel(
    val id: Long?,
    val code: String?,
    val name: String?,
)
