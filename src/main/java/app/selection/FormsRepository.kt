package app.selection

import androidx.lifecycle.MediatorLiveData

/** Selections over a list of forms. */
class FormsRepository {

    /** Emits (selected, items) whenever the items change and something is selected (FragmentObserver 8 feeds [items]). */
    class FormsViewModel : MediatorLiveData<Pair<Any, List<*>?>>() {
        var selected: Any? = null
        var items: List<*>? = null
    }
}
