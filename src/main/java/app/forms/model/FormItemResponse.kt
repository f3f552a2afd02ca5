/*
 * Gson model of one selectable item inside a form field.
 */
package app.forms.model

import com.google.gson.annotations.SerializedName

data class FormItemResponse(
@SerializedName("id")
val id: Long? = null,

@SerializedName("name")
val name: String? = null
)
