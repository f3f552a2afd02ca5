package auth.viewmodel

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.auth.LoginResource
import app.data.repository.getResource
import app.ui.NavigationViewModel
import androidx.navigation.ActionOnlyNavDirections
import com.branelor.minidokaid.R
import app.data.local.SharedPreferencesManager
import auth.AuthRepository
import concurrency.AppScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import rooms.RoomsInfoRepository
import rooms.classes.ClassesRepository
import app.data.resource.FlagManager

/**
 * Login screen: signs in against oauth/token, then either shows the pending terms of use or sets
 * the auth flag; also asks for a password reset mail.
 */
class LoginViewModel(
    private val application: Application,
    private val appScope: AppScope,
    private val analyticsTracker: AnalyticsTracker,
    val authRepository: AuthRepository,
    private val classesRepository: ClassesRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val flagManager: FlagManager,
    private val clientId: Int,
) : NavigationViewModel() {

    /** True while signing in: the form slides away for the progress layout. */
    val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    /** The message of a failed sign-in or reset. */
    val errorMutable = MutableLiveData<String>()
    val error: LiveData<String> = errorMutable

    /** Any value hides the keyboard. */
    val hideKeyboardMutable = MutableLiveData<Boolean>()
    val hideKeyboard: LiveData<Boolean> = hideKeyboardMutable

    val resetPasswordLoadingMutable = MutableLiveData(false)
    val resetPasswordMessage = MutableLiveData<Int>()
    val resetPasswordDone = MutableLiveData<Boolean>()

    fun getString(@StringRes resId: Int): String = application.getString(resId)

    fun login(email: String, password: String) {
        hideKeyboardMutable.value = true
        showLoading()
        viewModelScope.launch {
            FilterFlow(LoginResource(authRepository, email, password).flow)
                .onEach { LoginUserAction(this@LoginViewModel, email)(it) }
                .catch { LoginUserErrorHandler(this@LoginViewModel)(it) }
                .collect()
        }
    }

    /**
     * Signed in: a user with terms still to accept is taken to the terms screen, which sets the
     * auth flag once they are accepted; everyone else is signed in at once.
     */
    fun initAppInfo(username: String) {
        loadingMutable.postValue(false)
        val user = authRepository.userSettingsStateFlow.value
        if (user.pendingTermsOfUse && !sharedPreferencesManager.getBoolean("accept_terms_of_use", false)) {
            navigate(ActionOnlyNavDirections(R.id.action_loginFragment_to_termsOfUseFragment))
        } else {
            authRepository.setValue(true)
        }
    }

    fun resetPassword(email: String) {
        hideKeyboardMutable.value = true
        resetPasswordLoadingMutable.value = true
        viewModelScope.launch {
            val result = getResource {
                authRepository.api.resetPassword(listOf(MultipartBody.Part.createFormData("user[email]", email)))
            }
            ResetPasswordAction(this@LoginViewModel)(result)
        }
    }

    fun showLoading() {
        loadingMutable.postValue(true)
    }

    fun showError(message: String) {
        loadingMutable.postValue(false)
        resetPasswordLoadingMutable.postValue(false)
        errorMutable.postValue(message)
    }
}
