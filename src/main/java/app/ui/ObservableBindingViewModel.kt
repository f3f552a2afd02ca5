/*
 * Lets data binding observe a view model by keeping its property-change callbacks in a registry
 * that is created lazily on the first add or remove call.
 */
package app.ui

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

abstract class ObservableBindingViewModel : NavigationViewModel(), Observable {

    private val bindingStore by lazy { PropertyChangeRegistry() }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        bindingStore.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        bindingStore.remove(callback)
    }
}
