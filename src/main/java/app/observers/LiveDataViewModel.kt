package app.observers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel exposing two Long values and one untyped value as LiveData.
 */

class LiveDataViewModel : ViewModel() {
    val timestampData = MutableLiveData<Long>()
    /**
     * Each public property is the same object as its Data field.
     */
    val timestamp = timestampData
    val durationData = MutableLiveData<Long>()
    val duration = durationData
    val signalData = MutableLiveData<Any>()
    val signal = signalData
}
