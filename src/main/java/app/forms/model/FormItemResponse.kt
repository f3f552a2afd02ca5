package app.forms.model

import vo.c_2

/**
 * Both properties default to null, so an item may lack an id or name.
 */
data class FormItemResponse(
@c_2("id")
val id: Long? = null,

@c_2("name")
val name: String? = null
)
