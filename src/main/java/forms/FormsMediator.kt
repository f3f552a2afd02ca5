package forms

import androidx.lifecycle.MediatorLiveData
import content.FormsContent

/** Pairs of a forms content and its items, for a screen that needs both. */
class FormsMediator {

    /** Emits (content, items) once both are known; FragmentObserver 7 feeds [content]. */
    class Source : MediatorLiveData<Pair<FormsContent?, List<*>>>() {
        var content: FormsContent? = null
        var items: List<*>? = null
    }
}
