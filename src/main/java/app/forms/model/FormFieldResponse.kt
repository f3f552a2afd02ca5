/*
 * Gson model of one form field, which may hold choice items.
 */
package app.forms.model

import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson gets a no-arg constructor and a missing is_required stays
 * false.
 */
data class FormFieldResponse(

@SerializedName("id")
val id: Long? = null,

@SerializedName("name")
val name: String? = null,

@SerializedName("field_type")
val fieldType: FormFieldTypes? = null,

@SerializedName("is_required")
val isRequired: Boolean = false,

@SerializedName("label")
val label: String? = null,

@SerializedName("description")
val description: String? = null,

@SerializedName("items")
val items: List<FormItemResponse>? = null
)
