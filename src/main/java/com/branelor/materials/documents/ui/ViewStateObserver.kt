package com.branelor.materials.documents.ui

import androidx.lifecycle.Observer
import app.core.Event
import com.branelor.core_ui.ViewState

/**
 * Hands a screen's view state to [block]: a plain ViewState (the preview's actions) or one
 * wrapped in a one-shot Event (the documents list), which is handed on once.
 */
class ViewStateObserver(private val block: (ViewState) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val state = when (value) {
            is ViewState -> value
            is Event<*> -> value.getContentIfNotHandled() as? ViewState
            else -> null
        } ?: return
        block(state)
    }
}
