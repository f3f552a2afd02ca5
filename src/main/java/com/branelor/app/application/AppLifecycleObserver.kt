/*
 * Records whether the observed lifecycle is stopped, so readers can tell if the app is in the
 * background.
 */
package com.branelor.app.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : LifecycleEventObserver {

    /**
     * Only events dispatched through onStateChanged change it.
     */
    var inBackground = false
        private set

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> inBackground = false
            Lifecycle.Event.ON_STOP -> inBackground = true
            else -> {}
        }
    }
}
