package organizations

/** A school with its media sections. */
data class Organization(
    val id: Long,
    val name: String,
    val parentId: Long?,
    val position: Int,
    val sections: List<Section>
) {
    /** A school of its own, not under a parent organization: back from its sections leads home. */
    val isPrimaryClass: Boolean get() = parentId == null || parentId == 0L

    /** The school's short name as the main screen's menu shows it: its name (the server sends no other). */
    val alias: String get() = name

    /** The school's combined-feed section, the one the combined feed screen pages (LiveDataDispatcher 0). */
    val feedSection: Section get() = sections.first { it.type == SectionType.COMBINED_FEED }
}

/** A media section of a school. */
data class Section(
    val id: Long,
    val name: String,
    val iconName: String?,
    val type: SectionType,
    val links: String?,
    val features: String?,
    val filters: List<Filter>
)

/** A filter of a section. */
data class Filter(val id: Long, val name: String)
