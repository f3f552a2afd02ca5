/*
 * Exchanges the stored refresh token for new tokens. It reads refresh_token from shared
 * preferences, posts it to the token endpoint and, when converting the response, saves the
 * returned tokens through the repository.
 */
package app.auth

import app.data.repository.NetworkBoundResource
import app.settings.models.AuthTokenInfo
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import retrofit2.Response

class RefreshTokenResource(private val repository: AuthRepository): NetworkBoundResource<AuthTokenDTO, AuthTokenInfo>() {
    override suspend fun fetchFromCloud(): Response<AuthTokenDTO> {
        val refreshResponse = repository.api.refreshToken(
            RefreshTokenDTO(
                refreshToken = repository.sharedPreferences.getString("refresh_token", null)
            )
        )

        return refreshResponse
    }

    override fun convertFromCloud(dto: AuthTokenDTO?): AuthTokenInfo {
        val refreshTokenInfo = repository.mapper.toAuthTokenInfo(dto)
        // This overwrites the stored refresh token, so the next fetchFromCloud sends the value
        // returned here.
        repository.saveRefreshToken(refreshTokenInfo.refreshToken)
        repository.saveUserToken(refreshTokenInfo.idToken)
        return refreshTokenInfo
    }

    override fun convertFromDisk(o: AuthTokenInfo?): AuthTokenInfo {
        return o ?: AuthTokenInfo()
    }

    override fun isPersistable(): Boolean = false

}
