package app.forms2.elements

import app.forms.model.ElementChoice

/**
 * One element (question) of a v2 form, as read from the server.
 */
data class FormV2Element(
    val id: String,
    val label: String,
    val description: String,
    val required: Boolean,
    val type: String,
    val maxLength: Int,
    val choices: List<ElementChoice>?,
    val multiSelect: Boolean,
    val minLabel: String?,
    val maxLabel: String?,
    val defaultValue: Int?,
    val format: String?,
    val position: Int = 0
) {
    /** The form-details reader's names for the same element. */
    constructor(
        form_element_id: String,
        title: String,
        position: Int,
        elementType: String,
        description: String,
        requiredAnswer: Boolean,
        charactersLimit: Int,
        isDropdown: Boolean,
        dateTimeType: String?,
        choices: List<ElementChoice>,
        leftLabel: String,
        rightLabel: String,
        upperLimit: Int
    ) : this(
        id = form_element_id, label = title, description = description, required = requiredAnswer,
        type = elementType, maxLength = charactersLimit, choices = choices, multiSelect = isDropdown,
        minLabel = leftLabel, maxLabel = rightLabel, defaultValue = upperLimit, format = dateTimeType,
        position = position
    )
}
