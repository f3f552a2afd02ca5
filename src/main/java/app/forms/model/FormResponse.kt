/*
 * Gson model of a form: identity, font color, URL, version, its fields, and intro and conclusion
 * titles and descriptions.
 */
package app.forms.model

import com.google.gson.annotations.SerializedName

/**
 * The keys intro_message_* and conclusion_message_* map to shorter property names, and any absent
 * key leaves its property null.
 */
data class FormResponse(

@SerializedName("id")
val id: Long? = null,

@SerializedName("name")
val name: String? = null,

@SerializedName("font_color")
val fontColor: String? = null,

@SerializedName("url")
val url: String? = null,

@SerializedName("version")
val version: String? = null,

@SerializedName("fields")
val fields: List<FormFieldResponse>? = null,

@SerializedName("intro_message_title")
val introTitle: String? = null,

@SerializedName("intro_message_description")
val introDescription: String? = null,

@SerializedName("conclusion_message_title")
val conclusionTitle: String? = null,

@SerializedName("conclusion_message_description")
val conclusionDescription: String? = null
)
