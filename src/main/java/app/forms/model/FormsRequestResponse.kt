package app.forms.model

import vo.c_2

/**
 * Holds the form under a single key; form stays null when absent.
 */
data class FormsRequestResponse(
@c_2("form")
val form: FormResponse? = null
)
