package app.auth.interceptor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token to every request as `Authorization: Bearer <token>`, unless
 * the request already carries an Authorization header (the refresh retry and the mobile settings
 * call set their own). Also sends the app id. The token is set by AuthRepository.saveUserToken.
 */
class AuthTokenInterceptor(val appId: String) : Interceptor {

    private val token = MutableStateFlow("")

    /** The token as it changes (empty when signed out). */
    val tokenFlow: StateFlow<String> = token

    var userToken: String
        get() = token.value
        set(value) {
            token.value = value
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().header("App-Id", appId)
        val token = userToken
        if (request.header("Authorization") == null && token.isNotBlank()) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
