package app.forms2.models

/**
 * One answer choice of a form question. [selected] is the user's pick; [answerId] and [isChecked]
 * are the names the option rows' bindings use for [id] and [selected].
 */
data class AnswerOption(
    val id: Int,
    val order: Int = 0,
    @JvmField val text: String = "",
    @JvmField var selected: Boolean = false
) {
    val answerId: Int get() = id

    var isChecked: Boolean
        get() = selected
        set(value) { selected = value }
}
