/*
 * Plugs the schools list into the network-bound resource: the server call, the mapping of its DTOs
 * to organizations, storage through the repository, and the database flow the list is read back
 * from.
 */
package organization

import app.data.repository.NetworkBoundResource
import kotlinx.coroutines.flow.Flow
import organizationremote.OrganizationDTO
import organizations.Organization
import retrofit2.Response

/**
 * The schools list: loaded from the server, stored, then served from the database (which keeps
 * emitting as it changes).
 */
open class OrganizationListResource(
    protected val repository: OrganizationRepository
) : NetworkBoundResource<List<OrganizationDTO>, List<Organization>>() {

    override suspend fun fetchFromCloud(): Response<List<OrganizationDTO>> = repository.api.getOrganizations()

    override fun convertFromCloud(cloud: List<OrganizationDTO>?): List<Organization> =
        cloud.orEmpty().map { repository.toOrganization(it) }

    /**
     * An empty list saved here removes every stored school, because saveOrganizations deletes any
     * stored school the list lacks.
     */
    override suspend fun saveCallResult(cloud: List<Organization>) = repository.saveOrganizations(cloud)

    override fun loadFromDisk(): Flow<List<Organization>?> = repository.organizations

    override fun convertFromDisk(disk: List<Organization>?): List<Organization> = disk.orEmpty()
}
