/*
 * Gson wrapper whose form key holds the FormResponse, which is null when the key is absent.
 */
package app.forms.model

import com.google.gson.annotations.SerializedName

data class FormsRequestResponse(
@SerializedName("form")
val form: FormResponse? = null
)
