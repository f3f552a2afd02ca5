package organizationremote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The schools (organizations) of the app's client, with their media sections and filters.
 */
interface OrganizationApi {
    @GET("v2/organizations")
    suspend fun getOrganizations(): Response<List<OrganizationDTO>>

    @GET("v2/organizations/{organization_id}")
    suspend fun getOrganization(@Path("organization_id") organizationId: Long): Response<OrganizationDTO>
}
