package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class FlagViewModel : NavigationViewModel() {
    val loadingState = MutableStateFlow(false).apply {
        asLiveData()
    }
    val enabledLive = MutableLiveData<Boolean>(true)
    val enabled: LiveData<Boolean> = enabledLive
    val refreshingState = MutableStateFlow(false)
    val refreshing = refreshingState
}
