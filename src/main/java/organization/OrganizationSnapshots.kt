package organization

/** The active school's name as the documents screen's search input shows it, stamped (ms). */
data class ActiveOrganization(val value: String, val timestamp: Long = System.currentTimeMillis())

/** The documents search's saved query, stamped (ms); 0 while none was saved. */
data class OrganizationStatus(val query: String?, val timestamp: Long = 0L)
