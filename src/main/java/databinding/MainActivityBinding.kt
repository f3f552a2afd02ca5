package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.callbacks.MainActivityViewModel
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.core_ui.customviews.MenuDrawer
import com.branelor.minidokaid.R

/**
 * Main screen (layout main_activity): top bar with the menu button, title, the school's short
 * name (menuDrawer), settings/logout buttons and the rooms/media switch; the nav host with the
 * overlay-menu container over it; the bottom bar; the splash views on top. Written in Kotlin
 * because the switch's field is named `switch`, which Java can't name.
 */
abstract class MainActivityBinding protected constructor(
    bindingComponent: Any?,
    root: View,
    @JvmField val mainLayout: ConstraintLayout,
    @JvmField val menuButton: ImageView,
    @JvmField val roomsMenuBadgeView: View,
    @JvmField val titleText: TextView,
    @JvmField val menuDrawer: MenuDrawer,
    @JvmField val navSettings: ImageView,
    @JvmField val navLogout: TextView,
    @JvmField val switch: BranelorSwitch,
    @JvmField val contentContainer: FrameLayout,
    @JvmField val flMainActivityFragmentsContainer: FrameLayout,
    @JvmField val bottomBar: FrameLayout,
    @JvmField val bottomNav: LinearLayout,
    @JvmField val splashOverlay: View,
    @JvmField val splashView: ImageView,
) : ViewDataBinding(bindingComponent, root, 0) {

    /** The layout's `viewModel` variable (nothing in the layout binds to it). */
    var viewModel: MainActivityViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainActivityBinding =
            bind(inflater.inflate(R.layout.main_activity, parent, attachToParent))

        @JvmStatic
        fun bind(root: View): MainActivityBinding = MainActivityBindingImpl(null, root)
    }
}
