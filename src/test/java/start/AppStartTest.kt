package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.branelor.app.application.BlackHatApplication
import com.branelor.app.main.activity.MainActivity
import com.branelor.stub.StubServer
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"): the stub server stands in for the backend, Robolectric
 * creates BlackHatApplication from the manifest and launches MainActivity; the screen that shows
 * is printed and written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        private val server = StubServer()

        // Before the application is created: its object graph reads the base URLs when it is built.
        @BeforeClass @JvmStatic
        fun startServer() {
            System.setProperty("minidokaid.base_url", server.start())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("minidokaid.base_url")
            server.shutdown()
        }
    }

    private fun describe(view: View, depth: Int = 0): String {
        val self = "  ".repeat(depth) + view.javaClass.simpleName +
            (if (view.id != View.NO_ID) " #" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else "") +
            (if (view.visibility != View.VISIBLE) " (hidden)" else "") +
            ((view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map { describe(group.getChildAt(it), depth + 1) } }
        return (listOf(self) + children.orEmpty()).joinToString("\n")
    }

    @Test
    fun appStartsOnTheMainScreen() {
        // Not made visible: the home screen's loading placeholders pulse forever, and a visible
        // window would keep drawing frames. The screen is laid out and drawn by hand below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(activity.application is BlackHatApplication)

        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        println(describe(root))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
