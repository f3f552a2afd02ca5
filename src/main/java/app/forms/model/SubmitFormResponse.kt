package app.forms.model

import vo.c_2

/**
 * Built without arguments, isSuccess is false, so absence reads as failure.
 */
data class SubmitFormResponse(
@c_2("success")
val isSuccess: Boolean = false
)
