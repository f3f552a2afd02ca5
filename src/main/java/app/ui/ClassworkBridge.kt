package app.ui

import androidx.lifecycle.MutableLiveData

/** Holds a classwork list relayed from another LiveData (ObserverDispatcher case 1 posts into [items]). */
class ClassworkBridge {
    val items = MutableLiveData<List<Any>?>()
}
