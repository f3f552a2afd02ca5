package notifications

import app.data.repository.getResource
import com.branelor.data.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.entity.NotificationGroupEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/** The push groups of the schools and this device's subscriptions to them. */
class NotificationsRepository(val api: NotificationsApi) {

    /** Loading, then the server's answer: the group as now subscribed, or the error (404: unknown device). */
    fun subscribe(name: String, groupId: Long, deviceId: Long, subscribed: Boolean): Flow<Resource<NotificationGroup?>> = flow {
        emit(Resource.LoadingResource())
        emit(getResource { api.updateGroup(deviceId, groupId, GroupSubscriptionRequest(name, subscribed)) })
    }

    /**
     * Sets the device's subscription to a group to [checked]; a success is kept in [groups]. A group
     * already known in that state is not sent again unless [force] (a newly registered device).
     */
    fun updateGroup(
        name: String,
        groupId: Long,
        deviceId: Long,
        checked: Boolean,
        force: Boolean = false
    ): Flow<Resource<NotificationGroup?>> {
        val known = groupsState.value.firstOrNull { it.id == groupId }
        if (!force && known != null && known.isChecked == checked) {
            return flowOf(Resource.ResourceSuccess(NotificationGroup(groupId, name, known.orgId, checked)))
        }
        return subscribe(name, groupId, deviceId, checked).onEach { result ->
            if (result is Resource.ResourceSuccess) {
                setGroups(groupsState.value.map {
                    if (it.id == groupId) NotificationGroupEntity(it.id, it.name, checked, it.orgId) else it
                })
            }
        }
    }

    private val groupsState = MutableStateFlow<List<NotificationGroupEntity>>(emptyList())

    /** The groups as last loaded, each checked when this device is subscribed to it. */
    val groups: Flow<List<NotificationGroupEntity>> = groupsState

    private val loadedGroups = MutableSharedFlow<List<NotificationGroupEntity>>(replay = 1)

    /** The groups each time fetchGroups loads them from the server. */
    val groupsFlow: Flow<List<NotificationGroupEntity>> = loadedGroups

    fun setGroups(list: List<NotificationGroupEntity>) {
        groupsState.value = list
    }

    /** Loads the groups from the server (loading, then the answer); a success reaches groupsFlow. */
    fun fetchGroups(): Flow<Resource<List<NotificationGroup>>> = flow {
        emit(Resource.LoadingResource())
        val result = getResource { api.getGroups() }
        if (result is Resource.ResourceSuccess) {
            loadedGroups.emit(result.data.orEmpty().map { NotificationGroupEntity(it.id, it.name, it.subscribed, it.organizationId) })
        }
        emit(result)
    }

    /** All groups of all schools; empty when the call fails. */
    suspend fun getGroups(): List<NotificationGroup> =
        (getResource { api.getGroups() } as? Resource.ResourceSuccess)?.data.orEmpty()
}
