/*
 * Gson result of a form submission, where a missing success key reads as false.
 */
package app.forms.model

import com.google.gson.annotations.SerializedName

data class SubmitFormResponse(
@SerializedName("success")
val isSuccess: Boolean = false
)
