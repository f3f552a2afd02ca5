package documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.NavigationViewModel
import com.branelor.core_ui.ViewState

/**
 * The document preview's view model: [action] is the state of the last action on the document
 * (for its snackbar), and the navigation to the edit screen goes through [navigate].
 */
class DocumentPreviewViewModel : NavigationViewModel() {
    private val _action = MutableLiveData<ViewState>()
    val action: LiveData<ViewState> = _action

    fun setAction(state: ViewState) {
        _action.value = state
    }
}
