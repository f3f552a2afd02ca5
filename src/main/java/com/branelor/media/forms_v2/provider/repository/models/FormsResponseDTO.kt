/*
 * Models one entry of the forms list for jsonapi-converter: plain attributes, a nested settings
 * object, and an icon resource reached through a relationship; each class ignores JSON fields it
 * does not declare.
 */
package com.branelor.media.forms_v2.provider.repository.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type

/** A form of the school's forms list (JSON:API resource "forms"; its icon comes with include=icon). */
@Type("forms")
@JsonIgnoreProperties(ignoreUnknown = true)
class FormsResponseDTO {
    @Id
    var id: String? = null
    var name: String? = null
    var status: String? = null
    var secondaryOrganizationId: String? = null
    var closeDate: String? = null
    var url: String? = null
    var createdAt: String? = null
    var uniqueId: String? = null
    var settings: FormSettingsDTO? = null
    var brandId: String? = null
    var description: String? = null

    @Relationship("icon")
    var icon: FormIconDTO? = null
}

@JsonIgnoreProperties(ignoreUnknown = true)
class FormSettingsDTO {
    /**
     * Read from the settings object inside the form's attributes, not from the attributes
     * themselves.
     */
    var schoolAppMenuVisibility: Boolean? = null
}

@Type("icons")
@JsonIgnoreProperties(ignoreUnknown = true)
class FormIconDTO {
    @Id
    var id: String? = null
    /**
     * Only the icon's white image URL is mapped; any other icon attribute is dropped.
     */
    var whiteImageUrl: String? = null
}
