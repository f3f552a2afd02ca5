package com.branelor.media.staff.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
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
        // searchItem is lateinit, and the isInitialized check above keeps it from being read
        // before it is set.
        searchItem.collapseActionView()
        false
    } else true

    override fun initComponents() {
        // The adapter has to exist before initViews attaches it to the list, since it is lateinit.
        adapter = StaffAdapter(viewModel)
    }

    override fun initViews() {
        requireBinding().apply {
            viewModel = this@StaffFragment.viewModel
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(StaffItemDecoration())
            // Returning false leaves every menu click unhandled here, so it is passed on to other
            // handlers.
            toolbar.setOnMenuItemClickListener { false }
        }
        viewModel.staffListLive.observe(viewLifecycleOwner) {
        }
        viewModel.errorLive.observe(viewLifecycleOwner) {
        }
        viewModel.screenEventLive.observe(viewLifecycleOwner) {
        }
        viewModel.searchQueryLive.observe(viewLifecycleOwner) {
        }
    }

    private var query: String = ""
    private lateinit var searchItem: MenuItem
    private var searchView: SearchView? = null

    override val viewModel: StaffViewModel by viewModels { viewModelFactory() }

    lateinit var adapter: StaffAdapter
    private var refresher: qs.f1_2? = null

    companion object
}
