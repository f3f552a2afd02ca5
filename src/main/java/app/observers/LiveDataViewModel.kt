package app.observers

import androidx.lifecycle.i1_2
import androidx.lifecycle.o0_2

/**
 * ViewModel exposing two Long values and one untyped value as LiveData.
 */

class LiveDataViewModel : i1_2() {
    val timestampData = o0_2<Long>()
    /**
     * Each public property is the same object as its Data field.
     */
    val timestamp = timestampData
    val durationData = o0_2<Long>()
    val duration = durationData
    val signalData = o0_2<Any>()
    val signal = signalData
}
