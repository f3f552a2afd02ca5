package formmodels

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes

/** A section's form (v1) as the screen builds it: its title and its fields in order. */
data class FormModel(
    val id: Long,
    val title: String,
    val fields: List<FormField>
)

/**
 * One field of a v1 form. [tag] is the name its answer is sent under; [options] are the choices
 * of a drop-down or check-box field.
 */
data class FormField(
    val tag: String,
    val type: FormFieldTypes,
    val label: String,
    val description: String?,
    val isRequired: Boolean,
    val options: List<FormOption>
)

/** A choice of a v1 form field. */
data class FormOption(
    val id: Long,
    val label: String
)
