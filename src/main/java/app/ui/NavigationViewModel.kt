package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.Event as Resource
import navigation.Direction

abstract class NavigationViewModel : ViewModel() {

    private val eventChannel = MutableLiveData<Resource<MessageMapper>>()

    val events: LiveData<Resource<MessageMapper>> = eventChannel

    fun navigate(direction: Direction) = eventChannel.k(Resource(MessageMapper.Navigate(direction)))

}
