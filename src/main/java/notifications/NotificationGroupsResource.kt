/*
 * Fills the network-bound resource's hooks for the push groups: the fetch goes through the
 * repository's getGroups call, and both conversions pass the list through unchanged.
 */
package notifications

import app.data.repository.NetworkBoundResource
import remote.RemoteOnlyResource
import retrofit2.Response

/** The push groups of all schools, from the server only (nothing is stored). */
class NotificationGroupsResource(
    private val repository: NotificationsRepository
) : NetworkBoundResource<List<NotificationGroup>, List<NotificationGroup>>(), RemoteOnlyResource {

    override suspend fun fetchFromCloud(): Response<List<NotificationGroup>> = repository.api.getGroups()

    /**
     * A null list becomes empty, so consumers never see null groups.
     */
    override fun convertFromCloud(cloud: List<NotificationGroup>?): List<NotificationGroup> = cloud.orEmpty()

    override fun convertFromDisk(disk: List<NotificationGroup>?): List<NotificationGroup> = disk.orEmpty()
}
