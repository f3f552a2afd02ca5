package app.forms.model

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import vo.c_2

/**
 * Every property is nullable or defaulted, so an instance builds with no arguments.
 */
data class FormFieldResponse(

@c_2("id")
val id: Long? = null,

@c_2("name")
val name: String? = null,

@c_2("field_type")
val fieldType: FormFieldTypes? = null,

@c_2("is_required")
val isRequired: Boolean = false,

@c_2("label")
val label: String? = null,

@c_2("description")
val description: String? = null,

@c_2("items")
val items: List<FormItemResponse>? = null
)
