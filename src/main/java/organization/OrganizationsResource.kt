package organization

import organizations.Organization

/**
 * The schools list from the database, loaded from the server only when nothing is stored yet or
 * when [forceFetch] asks for it.
 */
class OrganizationsResource(
    repository: OrganizationRepository,
    private val forceFetch: Boolean
) : OrganizationListResource(repository) {
    override fun shouldFetch(data: List<Organization>?): Boolean = forceFetch || data.isNullOrEmpty()
}
