package app.dao

import app.entity.SchoolEntity
import app.entity.SectionWithFilters

/** A school with its sections and their filters (the result of observeOrganizations). */
data class OrganizationWithRelations(
    val school: SchoolEntity,
    val sections: List<SectionWithFilters>
)
