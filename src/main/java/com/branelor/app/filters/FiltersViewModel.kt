package com.branelor.app.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of a filters sheet: the checked filter, the answer given with done (the checked id, or
 * null for none) and the clear requests.
 */
class FiltersViewModel : ViewModel() {

    val selectedId = MutableLiveData<Long?>()

    val result = MutableLiveData<Long?>()

    val clearEvent = MutableLiveData<Unit>()

    fun onDone() {
        result.value = selectedId.value
    }

    fun onClear() {
        selectedId.value = null
        clearEvent.value = Unit
    }
}
