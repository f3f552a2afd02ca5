/*
 * Base view model that publishes navigation requests: navigate wraps the direction in
 * MessageMapper.Navigate and an event object, then sets it on the LiveData exposed through events.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Event as Resource
import androidx.navigation.NavDirections

abstract class NavigationViewModel : ViewModel() {

    protected val navigationEvent = MutableLiveData<Resource<MessageMapper>>()

    @get:JvmName("getNavigationEvents")
    val events: LiveData<Resource<MessageMapper>> = navigationEvent

    fun navigate(direction: NavDirections) = navigationEvent.setValue(Resource(MessageMapper.Navigate(direction)))

}
