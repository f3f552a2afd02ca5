package notifications

import app.data.repository.getResource
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The push groups of the schools and this device's subscriptions to them. */
class NotificationsRepository(val api: NotificationsApi) {

    /** Loading, then the server's answer: the group as now subscribed, or the error (404: unknown device). */
    fun subscribe(name: String, groupId: Long, deviceId: Long, subscribed: Boolean): Flow<Resource<NotificationGroup?>> = flow {
        emit(Resource.LoadingResource())
        emit(getResource { api.updateGroup(deviceId, groupId, GroupSubscriptionRequest(name, subscribed)) })
    }

    /** Sets the device's subscription to a group to [checked]. */
    fun updateGroup(name: String, groupId: Long, deviceId: Long, checked: Boolean): Flow<Resource<NotificationGroup?>> =
        subscribe(name, groupId, deviceId, checked)

    /** All groups of all schools; empty when the call fails. */
    suspend fun getGroups(): List<NotificationGroup> =
        (getResource { api.getGroups() } as? Resource.ResourceSuccess)?.data.orEmpty()
}
