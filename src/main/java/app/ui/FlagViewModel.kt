package app.ui

import androidx.fragment.app.z0
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import flows.FlowConversions

class FlagViewModel : NavigationViewModel() {
    val loadingState = z0.b(false).apply {
        FlowConversions.convert(this, null, 3)
    }
    val enabledLive = MutableLiveData<Boolean>(true)
    val enabled: LiveData<Boolean> = enabledLive
    val refreshingState = z0.b(false)
    val refreshing = refreshingState
}
