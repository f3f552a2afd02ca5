package com.branelor.media.forms_v2.provider.domain.models

import java.io.Serializable

/** A v2 form of the school, as listed; passed to the details screen as its argument. */
data class FormV2(
    val form_id: String,
    val name: String?,
    val status: String?,
    val secondaryOrganizationId: String?,
    val closeDate: String?,
    val url: String?,
    val createdAt: String?,
    val uniqueId: String?,
    val menuVisibility: Boolean?,
    val brandId: String?,
    val description: String?,
    val iconUrl: String?
) : Serializable {
    val id: String get() = form_id
    val schoolAppMenuVisibility: Boolean? get() = menuVisibility
    val formWhiteIcon: String? get() = iconUrl
}
