package com.branelor.media.forms.provider.repository.api.models

import androidx.annotation.Keep
import vo.c_2

@Keep
enum class FormFieldTypes {
    @c_2("input_field")
    INPUT_FIELD,

    @c_2("text_area_field")
    TEXT_AREA_FIELD,

    @c_2("text_separator")
    TEXT_SEPARATOR,

    @c_2("date_field")
    DATE_FIELD,

    @c_2("dropdown_field")
    DROPDOWN_FIELD,

    @c_2("yes_no_field")
    YES_NO_FIELD,

    @c_2("email_field")
    EMAIL_FIELD,

    @c_2("phone_field")
    PHONE_FIELD,

    @c_2("checkbox_field")
    CHECKBOX_FIELD,

    @c_2("website_field")
    WEBSITE_FIELD
}
