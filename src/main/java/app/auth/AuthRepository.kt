/*
 * Holds the signed-in session: the user and refresh tokens kept in shared preferences, the claims
 * decoded from the ID token, a logged-in status and the push token registered with the backend.
 * The login and refresh resources call saveRefreshToken and then saveUserToken after every token
 * response. saveUserToken also hands the token to the interceptor and publishes the decoded user.
 * saveFirebaseToken persists the token first and registers the device on a background IO scope,
 * rolling the stored value back if that request fails. Observers start from a logged-out
 * ErrorResource with code 0 and from empty defaults.
 */
package app.auth

import android.os.Build
import app.auth.interceptor.AuthTokenInterceptor
import app.auth.mapper.AuthMapper
import app.data.local.SharedPreferencesManager
import app.data.repository.getResource
import com.branelor.data.Resource.ErrorResource
import com.branelor.data.Resource as Resource2
import com.branelor.data.Resource.ResourceSuccess
import app.settings.models.AuthServiceUser
import app.util.ExceptionLogger
import app.common.Logger
import com.branelor.auth.provider.repository.models.AuthServiceUserDTO
import com.branelor.auth.provider.repository.models.RecordDeviceBody
import com.google.gson.Gson
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class AuthRepository(
    val userId: Int,
    val api: AuthApi,
    val mapper: AuthMapper,
    val authTokenInterceptor: AuthTokenInterceptor,
    val sharedPreferences: SharedPreferencesManager
) {
    
    /**
     * The initial value reads as logged out with code 0 until setLoggedIn or setLoggedInState
     * writes a new one.
     */
    private val loggedInState = MutableStateFlow<Resource2<Boolean>> (ErrorResource(false, code = 0))

    val loggedInStateFlow: StateFlow<Resource2<Boolean>> = loggedInState

    private val loggedInStateFlowMutable = MutableStateFlow<Resource2<Boolean>> (ErrorResource(false, code = 0))
    val secondaryLoggedInStateFlow: StateFlow<Resource2<Boolean>> = loggedInStateFlowMutable

    private val userSettingsState = MutableStateFlow(AuthServiceUser())
    val userSettingsStateFlow: StateFlow<AuthServiceUser> = userSettingsState

    private val userTokenState = MutableStateFlow("")
    val userTokenStateFlow: StateFlow<String> = userTokenState

    private val firebaseTokenState = MutableStateFlow("")
    val firebaseTokenStateFlow: StateFlow<String> = firebaseTokenState


    /**
     * The default is null, so a caller gets null when no token has been saved.
     */
    fun getUserToken() = sharedPreferences.getString("user_token", null)

    fun getFirebaseToken() = sharedPreferences.getString("firebase_token", null)

    fun saveFirebaseToken(deviceId: String, token: String) {
        // Registration is skipped for an empty id or token, and also when the token equals the
        // stored one, so an unchanged token is not sent twice.
        if (deviceId.isNotEmpty() && token.isNotEmpty() && token != getFirebaseToken()) {
            // The token is stored before the request and the body reads it back. A failed request
            // clears it again, so the same token is sent next time.
            sharedPreferences.putString("firebase_token", token)

            // Each call builds its own SupervisorJob, and that job is completed once a success or
            // error result arrives.
            val supervisorJob = SupervisorJob()
            val scopeIo = CoroutineScope(Dispatchers.IO + supervisorJob)
            scopeIo.launch {
                val deviceResult = getResource {
                    val body = RecordDeviceBody(
                        token = getFirebaseToken(),
                        owner = userId
                    )

                    api.recordDevice(deviceId, body)
                }

                when (deviceResult) {
                    is ErrorResource -> {
                        // The stored value is cleared only if it still matches, so a newer token
                        // saved by a later call is not wiped.
                        if (getFirebaseToken() == token) sharedPreferences.putString("firebase_token", "")
                        supervisorJob.complete()
                    }
                    is ResourceSuccess -> supervisorJob.complete()
                    else -> { }
                }
            }
        }
    }

    /**
     * Every branch applies the same mapping, so the result depends only on isLoggedIn: true gives
     * ResourceSuccess(true), and false gives ErrorResource(false) with its default code.
     */
    fun setLoggedIn(isLoggedIn: Boolean) {
        Logger.d("Logged IN : $isLoggedIn")
        if (userSettingsStateFlow.value.isGuardian()) {
            if (loggedInStateFlow.value.data != true) {
                loggedInState.value = if (isLoggedIn) ResourceSuccess(true) else ErrorResource(false)
            } else {
                loggedInState.value = if (isLoggedIn) ResourceSuccess(true) else ErrorResource(false)
            }
        } else {
            loggedInState.value = if (isLoggedIn) ResourceSuccess(true) else ErrorResource(false)
        }
    }

    fun saveRefreshToken(token: String) {
        sharedPreferences.putString("refresh_token", token)
    }

    fun saveUserToken(token: String) {
        // A blank token skips decoding and leaves the published user unchanged, but it is still
        // stored and set on the interceptor below.
        if (token.isNotBlank()) {
            val userDetails = try {
                // The user's claims are in the base64url-encoded payload of the JWT
                val splitString = token.split(".")
                val charset = charset("UTF-8")
                val binaryPayload = charset.let {
                    // java.util.Base64 is used only above API 26. API 26 and below use
                    // android.util.Base64 with URL_SAFE, which decodes the same alphabet.
                    if (Build.VERSION.SDK_INT > 26) {
                        Base64.getUrlDecoder().decode(splitString[1].toByteArray(it))
                    } else {
                        android.util.Base64.decode(splitString[1].toByteArray(it), android.util.Base64.URL_SAFE)
                    }
                }
                val jsonString = String(binaryPayload, charset)
                Gson().fromJson(jsonString, AuthServiceUserDTO::class.java)
            } catch (err: Exception) {
                // A malformed token of any kind is logged and yields null, so every claim below
                // falls back to its default.
                ExceptionLogger.log(err, err.message ?: "")
                null
            }

            // Missing claims become empty strings, and a missing pendingTermsOfUse becomes false.
            val userEmail = userDetails?.email ?: ""

            val profilePicture = userDetails?.avatar ?: ""

            val rolesRole = userDetails?.roles?.roomsRole ?: ""

            val pendingTermsOfUse = userDetails?.pendingTermsOfUse ?: false

            val userDTO = AuthServiceUser(email = userEmail, avatar = profilePicture, roomsRole = rolesRole, pendingTermsOfUse = pendingTermsOfUse)

            userSettingsState.value = userDTO
        }
        sharedPreferences.putString("user_token", token)
        authTokenInterceptor.userToken = token
    }

    companion object {
        /**
         * Marks the given repository as logged out and records id as the error code, which
         * defaults to 0 like the initial state.
         */
        fun setLoggedInState(baseRepository: AuthRepository, id: Int = 0) {
            baseRepository.loggedInState.value =
                ErrorResource(false, code = id)
        }
    }
}
