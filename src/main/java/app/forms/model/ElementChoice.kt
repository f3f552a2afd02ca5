package app.forms.model

/**
 * One choice of a form element: [id] and [order] as the server gives them, [text] its title
 * (for a scale, the number the step stands for).
 */
data class ElementChoice(
    val id: Int,
    val order: String,
    val text: String
) {
    val value: String get() = text
}
