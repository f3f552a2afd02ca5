package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class FlagViewModel : NavigationViewModel() {
    val loadingState = MutableStateFlow(false)
    val loadingLive: LiveData<Boolean> = loadingState.asLiveData()
    val roomsEnabled = MutableLiveData<Boolean>(true)
    val enabled: LiveData<Boolean> = roomsEnabled
    val refreshingState = MutableStateFlow(false)
    val refreshing = refreshingState

    fun updateRefreshing(refreshing: Boolean) {
        refreshingState.value = refreshing
    }
}
