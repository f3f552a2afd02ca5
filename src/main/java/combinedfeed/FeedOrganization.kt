package combinedfeed

import organizations.Section

/** The current school as the combined feed reads it: its feed section and its short name. */
data class FeedOrganization(val feedSection: Section, val alias: String)
