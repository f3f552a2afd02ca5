/*
 * Checks the one-shot Event wrapper. getContentIfNotHandled returns the content on the first call
 * and null after that, while peekContent always returns it. The second test uses EventObserver on
 * a LiveData of events owned by a running activity. It shows that an observer added later never
 * runs for content that an earlier observer has already taken, while new values still reach the
 * earlier observer.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.appcompat.app.AppCompatActivity
import common.EventObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventTest {

    @Test
    fun contentIsHandedOutOnceButCanStillBePeeked() {
        val event = Event("open")
        assertEquals("open", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals("open", event.peekContent())
    }

    @Test
    fun eventObserversRunOnlyForUnhandledContent() {
        // setup() brings the activity to resumed, so observers registered on it are active and
        // receive values at once.
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val live = MutableLiveData<Event<String>>()
        val seen = mutableListOf<String>()
        live.observe(owner, EventObserver { seen.add("first:$it") })
        live.value = Event("a")
        // A later observer gets the same, already handled event: it must not run.
        live.observe(owner, EventObserver { seen.add("second:$it") })
        // For b as well, the earlier observer takes the content first, so the later observer gets
        // it already handled and never runs.
        live.value = Event("b")
        assertEquals(listOf("first:a", "first:b"), seen)
    }
}
