package app.ui

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

abstract class ObservableBindingViewModel : NavigationViewModel(), Observable {

    private val bindingStore by lazy { PropertyChangeRegistry() }

    override fun b(callback: Observable.OnPropertyChangedCallback) {
        bindingStore.b(callback)
    }

    override fun e(callback: Observable.OnPropertyChangedCallback) {
        bindingStore.h(callback)
    }
}
