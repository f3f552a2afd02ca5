/*
 * Performs the password login as a NetworkBoundResource. fetchFromCloud posts the credentials to
 * the token endpoint. convertFromCloud maps the response and stores the tokens through the
 * repository before returning them. isPersistable returns false, and convertFromDisk falls back to
 * an empty AuthTokenInfo.
 */
package app.auth

import app.data.repository.NetworkBoundResource
import app.settings.models.AuthTokenInfo
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import retrofit2.Response

class LoginResource(private val repository: AuthRepository, private val email: String, private val password: String): NetworkBoundResource<AuthTokenDTO, AuthTokenInfo>() {
    override suspend fun fetchFromCloud(): Response<AuthTokenDTO> {
        val loginResponse = repository.api.login(
                LoginUserDTO(
                    email = email,
                    password = password
                )
            )

        return loginResponse
    }

    override fun convertFromCloud(dto: AuthTokenDTO?): AuthTokenInfo {
        val loginUser = repository.mapper.toAuthTokenInfo(dto)
        // The refresh token is saved first, then saveUserToken stores the ID token and decodes the
        // user claims from it.
        repository.saveRefreshToken(loginUser.refreshToken)
        repository.saveUserToken(loginUser.idToken)
        return loginUser
    }

    override fun convertFromDisk(o: AuthTokenInfo?): AuthTokenInfo {
        return o ?: AuthTokenInfo()
    }

    override fun isPersistable(): Boolean = false

}
