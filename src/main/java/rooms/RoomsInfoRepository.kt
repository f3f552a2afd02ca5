package rooms

import android.content.Context
import interceptor.ViewStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import retrofit2.HttpException
import roomsinfo.RoomsInfo
import roomsmapping.RoomsMapper

/**
 * The signed-in user's profile in the rooms space and, for a guardian, the wards and which one is
 * selected. Loaded from the rooms API by [refresh]; emptied by [clearCache] (sign-out).
 */
class RoomsInfoRepository(
    val clientId: Int,
    val roomsApi: RoomsApi,
    val mapper: RoomsMapper,
    val roomsRequestInterceptor: ViewStateHolder,
    val context: Context
) {
    private val user = MutableStateFlow(RoomsInfo())
    private val wards = MutableStateFlow<List<RoomsInfo>>(emptyList())
    private val selectedWardId = MutableStateFlow<String?>(null)

    /** The signed-in user (empty until loaded). */
    val roomInfo: StateFlow<RoomsInfo> = user
    val userInfo: StateFlow<RoomsInfo> = user
    val roomsInfo: StateFlow<RoomsInfo> = user
    val currentUserInfo: StateFlow<RoomsInfo?> = user

    /** A guardian's wards (empty for anyone else). */
    val roomsInfoFlow: Flow<List<RoomsInfo>> = wards

    /** The selected ward, or the user when there is none. */
    val roomsFlow: Flow<RoomsInfo> = combine(user, wards, selectedWardId) { self, list, id ->
        list.firstOrNull { it.id == id } ?: list.firstOrNull() ?: self
    }

    /** The selected ward (the first until one is picked); null for anyone without wards. */
    val ward: RoomsInfo? get() = wards.value.let { list -> list.firstOrNull { it.id == selectedWardId.value } ?: list.firstOrNull() }

    /** Loads the profile and the wards. */
    suspend fun refresh(): RoomsInfo {
        val response = roomsApi.getCurrentUser()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()
        wards.value = body?.wards.orEmpty().map { mapper.toRoomsInfo(it) }
        user.value = mapper.toRoomsInfo(body)
        return user.value
    }

    fun selectWard(id: String) {
        selectedWardId.value = id
    }

    fun clearCache() {
        user.value = RoomsInfo()
        wards.value = emptyList()
        selectedWardId.value = null
    }

    /** [clearCache] as the notification-permission callback calls it (its cacheManager). */
    fun clear() = clearCache()
}
