package app.events

import androidx.lifecycle.MutableLiveData
import app.core.Event

/**
 * Posts [value] to [target] as a one-shot event, [times] times (a repeat reaches observers that
 * already handled the previous one).
 */
fun <T> sendEvent(target: MutableLiveData<Event<T>>, value: T, times: Int = 1) {
    repeat(times) { target.value = Event(value) }
}
