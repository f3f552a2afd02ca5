package app.ui.callbacks

import android.database.Cursor
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.p_2
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.minidokaid.R
import com.google.android.material.search.SearchView
import com.theartofdev.edmodo.cropper.CropImageView
import databinding.CombinedFeedFragmentBinding as CombinedFeedBinding
import com.google.android.material.internal.ViewUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat

/**
 * Each override casts target to its own type, so a target of any other type throws
 * ClassCastException in that callback.
 */
class CallbackDispatcher(val target: Any) : NestedScrollView.OnScrollChangeListener,
    Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<Boolean>,
    movement.ClickableMovementMethod.OnLinkClickListener,
    java.util.function.Function<Cursor, Any?>,
    ViewUtils.OnApplyWindowInsetsListener {

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        target as View

        // Raise the target view while the content is scrolled away from the top
        if (scrollY > 0) {
            // The value is written only when it differs, and a negative scrollY leaves it
            // unchanged.
            if (ViewCompat.getElevation(target) != 20f)
                ViewCompat.setElevation(target, 20f)
        } else if (scrollY == 0) {
            if (ViewCompat.getElevation(target) != 0f)
                ViewCompat.setElevation(target, 0f)
        }
    }

    /**
     * DataTransport's SQLiteEventStore metadata reader (R8-merged; that library is not in the build):
     * java's Function and a Pair stand in for its internal Function and Metadata.
     * Rows are grouped by the id in column 0, and each id's set is created on first sight. The
     * result lives in target, so the return value is always null.
     */
    override fun apply(cursor: Cursor): Any? {
        target as MutableMap<Long, MutableSet<Pair<String, String>>>

        // Reading starts at the cursor's current position, so rows before it are skipped.
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)

            var eventData = target[eventId]

            if (eventData == null) {
                eventData = HashSet();
                target[eventId] = eventData
            }

            val event = Pair(cursor.getString(1), cursor.getString(2))

            eventData.add(event)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        target as AthleticsFragment

        val handleMenuItemClick: Boolean = when (item.itemId) {
            R.id.athletics_menu_calendar -> {
                val viewModel = target.viewModel
                // A null pair stays null. Otherwise first is flipped and second is forced true, so
                // (true, false) becomes (false, true).
                val calendarVisibility = viewModel.calendarVisibility.value as Pair<Boolean, Boolean>?
                viewModel.mutableCalendarVisibility.setValue(
                    if (calendarVisibility != null) Pair(!calendarVisibility.first, true) else null
                )
                true
            }
            else -> true
        }

        // Every item id reports the click as handled.
        return handleMenuItemClick
    }

    override fun onActivityResult(granted: Boolean) {
        target as CombinedFeedFragment

        // A denial leaves the prompt visible.
        if (granted) {
            (target.binding as CombinedFeedBinding).permissionPrompt.isGone = true
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        target as SearchView

        target.toolbar.apply {
            val initialLeftPadding = padding.start
            val initialRightPadding = padding.end
            val start = initialLeftPadding
            val end = initialRightPadding
            val isLayoutRTL = ViewUtils.isLayoutRtl(this)
            // The horizontal insets are added to the initial padding, with start and end swapped
            // under RTL. For example, a left inset of 24 and a start padding of 8 gives left = 32.
            // The insets are returned unconsumed.
            updatePadding(
                left = insets.systemWindowInsetLeft + (if (isLayoutRTL) end else start),
                top = padding.top,
                right = insets.systemWindowInsetRight + (if (isLayoutRTL) start else end),
                bottom = padding.bottom,
            )
        }
        return insets
    }

    override fun d(link: String) {
        target as FormV2DetailsFragment

        // The link is passed as both url and title.
        androidx.navigation.fragment.NavHostFragment.findNavController(target).navigate(
            R.id.webview_fragment_nav_graph,
            androidx.core.os.bundleOf(
                kotlin.Pair("url", link),
                kotlin.Pair("title", link),
            ),
            null,
            null,
        )
        target.formViewModel.hasClickedExternalLink = true
    }

    // An R8-merged library internal (qn.a_2 on a target on.a_2): that library is not in the build
    // and nothing creates this branch, so it no longer implements the interface and does nothing.
    fun o(bundle: Bundle?) {
        // target as OnHost
        // target.a.o(bundle)
    }

}
