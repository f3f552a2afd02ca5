/*
 * Exposes the athletics screen's views to the fragment, which wires them to AthleticsViewModel;
 * the binding itself only sets the list's layout manager and attaches.
 */
package athleticsui

import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of `athletics_fragment`: the toolbar with the calendar switch, the team/sport filter
 * text, the calendar and the list of events with its empty text.
 */
class AthleticsBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val contentLayout: ViewGroup = view(R.id.contentLayout)
    val appBarLayout: AppBarLayout = view(R.id.appBarLayout)
    val athleticsMenu: MaterialToolbar = view(R.id.athleticsMenu)
    val sportFilterText: TextView = view(R.id.sportFilterText)
    val scheduleLink: TextView = view(R.id.scheduleLink)
    val calendarLayout: ViewGroup = view(R.id.calendarLayout)
    val calendarView: CalendarView = view(R.id.calendarView)
    val athleticsList: RecyclerView = view(R.id.athleticsList)
    /**
     * The screen switches between this and athleticsList once the adapter reports a submitted list
     * as shown.
     */
    val emptyView: TextView = view(R.id.emptyView)

    /**
     * Setting it does not call markDirty().
     */
    var viewModel: AthleticsViewModel? = null

    init {
        // Without a layout manager the RecyclerView shows no rows, so a vertical one is set before
        // attach().
        athleticsList.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
