package app.auth.mapper

import app.settings.models.AuthTokenInfo
import com.branelor.auth.provider.repository.models.AuthTokenDTO

/** Maps the token endpoint's answer to the app's token info; missing fields become empty or 0. */
class AuthMapper {
    fun toAuthTokenInfo(dto: AuthTokenDTO?): AuthTokenInfo = AuthTokenInfo(
        accessToken = dto?.accessToken.orEmpty(),
        createdAt = dto?.createdAt ?: 0,
        expiresIn = dto?.expiresIn ?: 0,
        idToken = dto?.idToken.orEmpty(),
        refreshToken = dto?.refreshToken.orEmpty(),
        scope = dto?.scope.orEmpty(),
        tokenType = dto?.tokenType.orEmpty()
    )
}
