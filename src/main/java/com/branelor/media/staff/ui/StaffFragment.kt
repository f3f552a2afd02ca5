/*
 * Runs a staff list screen. initComponents builds the adapter from the view model, then initViews
 * attaches it with a decoration to the RecyclerView, routes the search and filter menu items
 * through DelegatingCallback and observes the view model's LiveData for the view's lifetime. As a
 * BackPressHandler, it reports through canNavigateBack whether back may leave the screen.
 */
package com.branelor.media.staff.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.callbacks.ScreenEventObserver
import app.callbacks.ViewUpdateObserver
import app.callbacks2.DelegatingCallback
import app.submission.history.FragmentObserver
import base.BackPressHandler
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import staff.StaffAdapter
import staff.StaffItemDecoration
import staff.StaffViewModel
import staffdatabinding.EventsBinding

class StaffFragment : BaseFragmentVM<EventsBinding>(), BackPressHandler {

    override fun baseViewModel() = viewModel

    override fun layoutId(): Int = R.layout.staff_fragment

    // An expanded search item is collapsed instead of leaving the screen.
    override fun canNavigateBack() = if (
        searchView != null && ::searchItem.isInitialized && searchItem.isActionViewExpanded
    ) {
        // The isInitialized check avoids reading the lateinit item before it is set. Returning
        // false uses up this press, and the next press then gets true because the view is
        // collapsed.
        searchItem.collapseActionView()
        false
    } else true

    override fun initComponents() {
        // initViews reads this lateinit adapter, so it has to be built before initViews runs.
        adapter = StaffAdapter(viewModel)
    }

    override fun initViews() {
        requireBinding().apply {
            viewModel = this@StaffFragment.viewModel
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(StaffItemDecoration())
            // Toolbar-level clicks are reported as not handled, while the search and filter items
            // get their own listeners below.
            toolbar.setOnMenuItemClickListener { false }
            toolbar.menu.findItem(R.id.menu_search)?.setOnMenuItemClickListener(DelegatingCallback(this@StaffFragment)::onMenuItemClick)
            toolbar.menu.findItem(R.id.menu_filter)?.setOnMenuItemClickListener(DelegatingCallback(this@StaffFragment)::onMenuItemClick)
        }
        viewModel.staffListLive.observe(viewLifecycleOwner, ScreenEventObserver(11, this))
        viewModel.staffState.observe(viewLifecycleOwner, FragmentObserver(10, this))
        viewModel.pickedFilter.observe(viewLifecycleOwner, ViewUpdateObserver(this, 10))
        viewModel.errorLive.observe(viewLifecycleOwner) {
        }
        viewModel.screenEventLive.observe(viewLifecycleOwner) {
        }
        viewModel.searchQueryLive.observe(viewLifecycleOwner) {
        }
    }

    private var query: String = ""
    lateinit var searchItem: MenuItem
    var searchView: SearchView? = null

    /**
     * The viewModels delegate creates this lazily through viewModelFactory, scoped to this
     * fragment.
     */
    override val viewModel: StaffViewModel by viewModels { viewModelFactory() }

    lateinit var adapter: StaffAdapter
    private var refresher: kotlinx.coroutines.Job? = null

    companion object
}
