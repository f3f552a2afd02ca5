package result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the data of the last successful result; UiObserver kind 11 writes it from each
 * `Resource.ResourceSuccess` it observes.
 */
class ResultViewModel : ViewModel() {

    val data: LiveData<Any?> = MutableLiveData()
}
