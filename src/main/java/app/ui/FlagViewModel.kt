/*
 * Holds a screen's UI flags as state flows and LiveData and inherits navigation events;
 * loadingLive mirrors loadingState, while enabled and refreshing expose roomsEnabled and
 * refreshingState under second names.
 */
package app.ui

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

class FlagViewModel : NavigationViewModel() {
    val loadingState = MutableStateFlow(false)
    val loadingLive: LiveData<Boolean> = loadingState.asLiveData()
    val roomsEnabled = MutableLiveData<Boolean>(true)
    val enabled: LiveData<Boolean> = roomsEnabled
    val refreshingState = MutableStateFlow(false)
    val refreshing = refreshingState
    val menuHidden = MutableStateFlow(false)

    fun updateRefreshing(isRefreshing: Boolean) {
        refreshingState.value = isRefreshing
    }
}
