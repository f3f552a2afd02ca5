/*
 * Moves an AppCompatActivity through its lifecycle with Robolectric and checks that
 * AppLifecycleObserver's inBackground follows it. The flag is false after create, and after start
 * and resume. It is true after pause and stop, and false again after a new start.
 */
package com.branelor.app.application

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLifecycleObserverTest {
    @Test
    fun followsStartAndStopOfTheLifecycleItObserves() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val observer = AppLifecycleObserver()
        // The observer is added after create, so the lifecycle first catches it up to the CREATED
        // state.
        controller.get().lifecycle.addObserver(observer)
        assertFalse(observer.inBackground)
        controller.start().resume()
        assertFalse(observer.inBackground)
        controller.pause().stop()
        assertTrue(observer.inBackground)
        controller.start()
        assertFalse(observer.inBackground)
    }
}
