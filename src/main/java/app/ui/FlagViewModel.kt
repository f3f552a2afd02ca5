package app.ui

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

class FlagViewModel : NavigationViewModel() {
    val loadingState = MutableStateFlow(false).apply {
        asLiveData()
    }
    val enabledLive = MutableLiveData<Boolean>(true)
    val enabled: LiveData<Boolean> = enabledLive
    val refreshingState = MutableStateFlow(false)
    val refreshing = refreshingState
    val menuHidden = MutableStateFlow(false)

    fun updateRefreshing(isRefreshing: Boolean) {
        refreshingState.value = isRefreshing
    }
}
