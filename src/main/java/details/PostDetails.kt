package details

/** The (translated) text of one stream post. */
data class PostDetails(
    val id: String,
    val title: String?,
    val body: String?
)
