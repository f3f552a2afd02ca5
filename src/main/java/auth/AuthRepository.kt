package auth

import app.auth.AuthApi
import app.auth.RefreshTokenResource
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.repository.getResource
import app.settings.models.AuthServiceUser
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import com.branelor.data.Resource
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Base64

/**
 * The auth and session repository every screen uses: app.auth.AuthRepository (tokens, claims,
 * logged-in state) with the session members its callers read. A token stored by an earlier run is
 * put back on the interceptor at start.
 */
class AuthRepository(
    userId: Int,
    api: AuthApi,
    mapper: AuthMapper,
    authTokenInterceptor: AuthTokenInterceptor,
    sharedPreferences: SharedPreferencesManager
) : app.auth.AuthRepository(userId, api, mapper, authTokenInterceptor, sharedPreferences) {

    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        val stored = getUserToken()
        if (!stored.isNullOrBlank()) saveUserToken(stored)
    }

    /** Signed in (success, true) or not (error, false); the terms screen posts error(true, code -1) on back. */
    val authState = MutableStateFlow<Resource<Boolean>>(
        if (getToken().isNotBlank()) Resource.ResourceSuccess(true) else Resource.ErrorResource(false)
    )
    val statusFlow: MutableStateFlow<Resource<Boolean>> get() = authState
    val session: StateFlow<Resource<Boolean>> get() = authState

    /** The token that requests carry (empty when signed out). */
    val authToken: StateFlow<String> = authTokenInterceptor.tokenFlow

    val currentUser: StateFlow<AuthServiceUser?> = userSettingsStateFlow
    val currentUserFlow: StateFlow<AuthServiceUser?> = userSettingsStateFlow
    val user: StateFlow<AuthServiceUser?> = userSettingsStateFlow

    val state: StateFlow<LoginData?> = combine(authToken, userSettingsStateFlow) { token, user ->
        if (token.isBlank()) null else LoginData(token, user)
    }.stateIn(repositoryScope, SharingStarted.Eagerly, null)

    fun getToken(): String = authTokenInterceptor.userToken

    /** The signed-in user's id: the `sub` claim of the token requests carry (empty when signed out). */
    val signedInUserId: String get() = subjectOf(getToken()).orEmpty()

    /** Sets the signed-in flag (login and terms acceptance). */
    fun setValue(signedIn: Boolean) {
        authState.value = if (signedIn) Resource.ResourceSuccess(true) else Resource.ErrorResource(false)
        setLoggedIn(signedIn)
    }

    /** The terms of use were accepted (the user may go on) or not. */
    fun setTermsAccepted(accepted: Boolean) = setValue(accepted)

    fun termsOfUseFlow(): Flow<Resource<TermsOfUseDTO>> = flow {
        emit(Resource.LoadingResource())
        emit(getResource { api.getTermsOfUse() })
    }

    /** Records the push token for the user the auth token belongs to. */
    fun sendFcmToken(token: String, fcmToken: String) {
        val userId = subjectOf(token) ?: return
        saveFirebaseToken(userId, fcmToken)
    }

    /**
     * Checks the session against the server: with a stored refresh token the tokens are refreshed
     * and the state follows the answer; without one the user is signed out.
     */
    fun refreshStatus(scope: CoroutineScope) {
        scope.launch {
            if (sharedPreferences.getString("refresh_token", null).isNullOrBlank()) {
                setValue(false)
                return@launch
            }
            val result = RefreshTokenResource(this@AuthRepository).flow.filter { it !is Resource.LoadingResource }.first()
            setValue(result is Resource.ResourceSuccess && result.data.accessToken.isNotBlank())
        }
    }

    /** [refreshStatus]'s check, run in the caller's coroutine (the permission callback's sync). */
    suspend fun sync() = kotlinx.coroutines.coroutineScope { refreshStatus(this) }

    /**
     * Signs out: the stored tokens are dropped and the state goes to signed out with code -1, the
     * ended session's, on which MainActivity opens the login form (ObserverCallback kind 2).
     */
    fun runSyncTask(scope: CoroutineScope) {
        scope.launch {
            saveRefreshToken("")
            saveUserToken("")
            setLoggedIn(false)
            authState.value = Resource.ErrorResource(false, code = -1)
        }
    }

    /** The `sub` claim of a JWT, or null when the token is not one. */
    private fun subjectOf(token: String): String? = try {
        val payload = String(Base64.getUrlDecoder().decode(token.split(".")[1]), Charsets.UTF_8)
        Gson().fromJson(payload, JsonObject::class.java)?.get("sub")?.asString
    } catch (e: Exception) {
        null
    }
}
