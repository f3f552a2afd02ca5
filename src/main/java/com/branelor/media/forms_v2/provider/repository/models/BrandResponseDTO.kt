package com.branelor.media.forms_v2.provider.repository.models

/** A form brand as the server sends it. */
data class BrandResponseDTO(
    val id: String? = null,
    val name: String? = null,
    val logoWithName: Boolean? = null,
    val linkColor: String? = null,
    val primaryColor: String? = null,
    val logo: String? = null
)
