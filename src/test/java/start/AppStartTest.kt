package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.branelor.app.application.BlackHatApplication
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"): the stub server stands in for the backend, Robolectric
 * creates BlackHatApplication from the manifest and launches MainActivity; the screen that shows
 * is printed and written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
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
        val activity = launch()
        // Twenty seconds for the start to settle (its loads answered) before the screen is drawn.
        val settled = System.nanoTime() + 20_000_000_000
        idleUntil { System.nanoTime() > settled }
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
