/*
 * Lists the kinds of form fields and maps each one to the lowercase string Gson reads and writes
 * through SerializedName. With Gson, a JSON string that matches no name here deserializes to null.
 */
package com.branelor.media.forms.provider.repository.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FormFieldTypes {
    @SerializedName("input_field")
    INPUT_FIELD,

    @SerializedName("text_area_field")
    TEXT_AREA_FIELD,

    @SerializedName("text_separator")
    TEXT_SEPARATOR,

    @SerializedName("date_field")
    DATE_FIELD,

    @SerializedName("dropdown_field")
    DROPDOWN_FIELD,

    @SerializedName("yes_no_field")
    YES_NO_FIELD,

    @SerializedName("email_field")
    EMAIL_FIELD,

    @SerializedName("phone_field")
    PHONE_FIELD,

    @SerializedName("checkbox_field")
    CHECKBOX_FIELD,

    @SerializedName("website_field")
    WEBSITE_FIELD
}
