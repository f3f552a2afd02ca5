/*
 * Holds the behaviour screen's pager, its tabs and the activity log view model; attach runs once,
 * in the constructor.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import app.behavior.ui.ActivityLogViewModel
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout

/** Binding of `behavior_fragment`: the behaviour tabs and their pages. */
class BehaviorFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val viewPager: ViewPager2 = view(R.id.view_pager)
    val tabLayout: TabLayout = view(R.id.tab_layout)

    var viewModel: ActivityLogViewModel? = null
        private set

    /**
     * Only stores the view model: no rebind is requested, and no view reads it here.
     */
    fun setViewModel(viewModel: ActivityLogViewModel?) {
        this.viewModel = viewModel
    }

    init {
        attach()
    }
}
