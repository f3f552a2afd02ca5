/*
 * Jackson and jsonapi-converter annotations map a form's question resources. Each element carries
 * its attributes, a nested config object read as plain JSON, and a to-many relationship to its
 * answer choices. Every class here skips JSON fields it does not declare.
 */
package com.branelor.media.forms_v2.provider.repository.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/** One element (question) of a form (JSON:API resource "form_elements", choices included). */
@Type("form_elements")
@JsonIgnoreProperties(ignoreUnknown = true)
class FormElementDTO {
    @Id
    var id: String? = null
    var title: String? = null
    var position: Int? = null
    var elementType: String? = null
    var config: FormElementConfigDTO? = null

    @Relationship("elementChoices")
    var elementChoices: List<ElementChoiceDTO>? = null
}

@JsonIgnoreProperties(ignoreUnknown = true)
class FormElementConfigDTO {
    var description: String? = null
    var requiredAnswer: Boolean? = null
    var charactersLimit: Int? = null
    /**
     * A Kotlin property named isDropdown gets the accessors isDropdown and setDropdown, which
     * Jackson would map to "dropdown"; the annotations keep the JSON name isDropdown for both
     * reading and writing.
     */
    @get:JsonProperty("isDropdown") @set:JsonProperty("isDropdown")
    var isDropdown: Boolean? = null
    var dateTimeType: String? = null
    var leftLabel: String? = null
    var rightLabel: String? = null
    var upperBound: Int? = null
}

@Type("element_choices")
@JsonIgnoreProperties(ignoreUnknown = true)
class ElementChoiceDTO {
    @Id
    var id: String? = null
    var title: String? = null
}
