/*
 * Fetches the client's mobile settings with an explicit bearer token and maps them to a domain
 * model, using the repository's userId as the clientId path value.
 */
package app.auth

import app.data.repository.NetworkBoundResource
import app.settings.models.MobileSettingsDomainModel
import com.branelor.auth.provider.repository.models.MobileSettingsDTO
import retrofit2.Response

class MobileSettingsResource(
    private val repository: AuthRepository,
    private val bearerToken: String
) :
    NetworkBoundResource<MobileSettingsDTO, MobileSettingsDomainModel>() {
    override suspend fun fetchFromCloud(): Response<MobileSettingsDTO> =
        repository.api.getMobileSettings("Bearer $bearerToken", repository.userId)

    /**
     * Each flag is true only when its DTO field is exactly true, so a null DTO or null field gives
     * false. The role is passed through and may be null.
     */
    override fun convertFromCloud(dto: MobileSettingsDTO?): MobileSettingsDomainModel =
        MobileSettingsDomainModel(
            dto?.roomsEnabled == true,
            dto?.mediaEnabled == true,
            dto?.flaggedMessages == true,
            dto?.flaggedMessagesRole
        )

    override fun convertFromDisk(o: MobileSettingsDomainModel?): MobileSettingsDomainModel {
        return o ?: MobileSettingsDomainModel()
    }

    override fun isPersistable(): Boolean = false
}
