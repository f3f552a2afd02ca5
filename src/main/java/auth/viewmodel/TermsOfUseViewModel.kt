/*
 * Backs the terms-of-use screen. At creation it collects the terms flow into termsContent and
 * declines on error. On accept it sets loading and routes each accept response through
 * AcceptTermsAction. Declining posts an error auth state and an Event on acceptResult.
 */
package auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AcceptTermsOfUseFlow
import app.coroutines.DispatchersProvider
import app.ui.NavigationViewModel
import app.core.Event
import com.branelor.data.Resource as Resource2
import app.data.local.SharedPreferencesManager
import auth.AuthRepository
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TermsOfUseViewModel constructor(
    val authRepository: AuthRepository,
    val sharedPreferences: SharedPreferencesManager,
    dispatchersProvider: DispatchersProvider
) : NavigationViewModel() {

    val preferences: SharedPreferencesManager get() = sharedPreferences
    val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable
    val declineMutable = MutableLiveData<Boolean>()
    val termsContentMutable: MutableLiveData<String> = MutableLiveData()
    val termsContent: LiveData<String> = termsContentMutable
    val acceptedMutable = MutableLiveData(false)
    val accepted: LiveData<Boolean> = acceptedMutable
    val acceptResultMutable = MutableLiveData<Event<Boolean>>()
    val acceptResult: LiveData<Event<Boolean>> = acceptResultMutable

    init {
        MutableLiveData<Boolean>()
        // Collection is tied to viewModelScope and stops when the view model is cleared; a success
        // with null data yields empty content rather than null.
        authRepository.termsOfUseFlow()
            .onEach {  response: Resource2<TermsOfUseDTO> ->
                if (response is Resource2.ResourceSuccess<*>) {
                    termsContentMutable.value = response.data?.content ?: ""
                }
                if (response is Resource2.ErrorResource<*>) {
                    declineTermsOfUse()
                }
            }.launchIn(viewModelScope)
    }

    fun declineTermsOfUse() {
        viewModelScope.launch {
            // The error state carries data true and code -1, so authState observers see the
            // decline as an error.
            authRepository.authState.value = Resource2.ErrorResource(data = true, code = -1)
            acceptResultMutable.value = Event(true)
        }
    }

    /** Accept: records the acceptance on the server; AcceptTermsAction handles the answer. */
    fun onButtonClicked() {
        // Set before launching so loading shows before any response arrives; AcceptTermsAction
        // posts it again for non-final responses.
        loadingMutable.value = true
        viewModelScope.launch {
            // Builds a new flow and action on each click, so repeated clicks start parallel
            // collections.
            AcceptTermsOfUseFlow(authRepository)().collect { AcceptTermsAction(this@TermsOfUseViewModel)(it) }
        }
    }
}
