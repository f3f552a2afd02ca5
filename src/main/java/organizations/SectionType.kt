package organizations

/** The kinds of media section a school can have; stored by ordinal in SectionEntity.type. */
enum class SectionType {
    HOME, LIVE_FEED, NEWS, COMBINED_FEED, EVENTS, ATHLETICS, STAFF, DINING, NOTIFICATIONS, DOCUMENTS, PAGES, FORMS, FORMS_V2, UNKNOWN;

    companion object {
        /** The server names a section kind in lower case ("live_feed"); an unknown name gives UNKNOWN. */
        fun fromName(name: String?): SectionType = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN

        fun fromOrdinal(ordinal: Int): SectionType = values().getOrElse(ordinal) { UNKNOWN }
    }
}
