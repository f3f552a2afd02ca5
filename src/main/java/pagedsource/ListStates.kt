package pagedsource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.InitialPagedList
import androidx.paging.PagedList

/**
 * The paged lists of [lists] but the builder's empty placeholder, so the first list a screen's
 * adapter gets is a loaded one (and is shown at once).
 */
fun <T : Any> loadedLists(lists: LiveData<PagedList<T>>): LiveData<PagedList<T>> = MediatorLiveData<PagedList<T>>().apply {
    addSource(lists) { if (it !is InitialPagedList<*, *>) value = it }
}

/**
 * [state], given again each time [list] changes: the screens show their list or the empty view
 * by the adapter's content when a state arrives, and a load's state comes before its list.
 */
fun <S> stateAfterList(state: LiveData<S>, list: LiveData<*>): LiveData<S> = MediatorLiveData<S>().apply {
    addSource(state) { value = it }
    addSource(list) { state.value?.let { value = it } }
}
