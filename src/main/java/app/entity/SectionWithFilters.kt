package app.entity

/** A section with its filters, as SchoolDaoImpl assembles it. */
data class SectionWithFilters(
    val section: SectionEntity?,
    val filters: List<FilterEntity>
)
