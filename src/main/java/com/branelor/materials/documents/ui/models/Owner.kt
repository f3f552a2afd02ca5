/*
 * Describes who owns a document by name, email, photo link and role, each of them optional.
 */
package com.branelor.materials.documents.ui.models

data class Owner(
    val name: String? = null,
    val email: String? = null,
    val photoUrl: String? = null,
    val role: String? = null,
)
