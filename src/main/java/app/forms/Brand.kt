package app.forms

/** A form's brand: its colours and logo. */
data class Brand(
    val brand_id: String = "",
    val name: String = "",
    val logoWithName: Boolean = false,
    val linkColor: String = "",
    val primaryColor: String = "",
    val logo: String = ""
) {
    /** The brand as the form details header reads it: its colour, logo and name. */
    val color: String get() = primaryColor
    val imageUrl: String get() = logo
    val title: String get() = name
}
