package app.forms.model

import vo.c_2

/**
 * All properties default to null; version is kept as text, and fields can be null rather than
 * empty.
 */
data class FormResponse(

@c_2("id")
val id: Long? = null,

@c_2("name")
val name: String? = null,

@c_2("font_color")
val fontColor: String? = null,

@c_2("url")
val url: String? = null,

@c_2("version")
val version: String? = null,

@c_2("fields")
val fields: List<FormFieldResponse>? = null,

@c_2("intro_message_title")
val introTitle: String? = null,

@c_2("intro_message_description")
val introDescription: String? = null,

@c_2("conclusion_message_title")
val conclusionTitle: String? = null,

@c_2("conclusion_message_description")
val conclusionDescription: String? = null
)
