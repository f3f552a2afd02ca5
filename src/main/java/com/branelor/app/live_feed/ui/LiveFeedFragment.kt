/*
 * Builds the live feed screen on BaseFragmentVM. initUI attaches the adapter from initAdapter,
 * adds a divider, and observes the view model's section, filters, feed, feed state and selected
 * filter with the view's lifecycle. The toolbar's filter item opens FiltersBottomSheetDialog with
 * the current filters and selected filter id. The sheet's choices come back through
 * FilterSelectLambda and ClearFilterLambda.
 */
package com.branelor.app.live_feed.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.n_2
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.observers2.LiveDataDispatcher
import app.observers2.UiObserver
import app.ui.NavigationViewModel
import app.ui.helpers.ClearFilterLambda
import app.ui.helpers.FilterSelectLambda
import app.ui.helpers.LiveFeedViewModel
import app.ui.helpers.ObserverDispatcher
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import livefeedbinding.LiveFeedFragmentBinding

/**
 * The live feed of the current school: its posts, paged, newest first, with the section's filters
 * in a sheet opened from the toolbar.
 */
class LiveFeedFragment : BaseFragmentVM<LiveFeedFragmentBinding>() {

    lateinit var adapter: LiveFeedAdapter

    override val viewModel: LiveFeedViewModel by viewModels { viewModelFactory() }

    override fun layoutId(): Int = R.layout.live_feed_fragment

    override fun initAdapter() {
        // The adapter gets the screen's view model, so gallery taps navigate through it.
        adapter = LiveFeedAdapter(viewModel)
    }

    override fun initUI() {
        binding.viewModel = viewModel
        // The lateinit adapter must have been created by initAdapter before this runs, or this
        // read throws.
        binding.rvLiveFeed.adapter = adapter
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        // If the divider drawable resolves, it replaces the decoration's default drawable;
        // otherwise the default stays.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { divider.setDrawable(it) }
        binding.rvLiveFeed.addItemDecoration(divider)

        viewModel.section.observe(viewLifecycleOwner, LiveDataDispatcher(1, this))
        // The filter sheet reads the section's filters: kept current while the screen shows.
        viewModel.filters.observe(viewLifecycleOwner) {}
        viewModel.feedLiveData.observe(viewLifecycleOwner, n_2(4, this))
        viewModel.feedState.observe(viewLifecycleOwner, UiObserver(1, this))
        viewModel.selectedFilter.observe(viewLifecycleOwner, ObserverDispatcher(0, this))

        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.live_feed_filter) {
                // If the filters haven't loaded, the sheet gets an empty list. With no selected
                // filter it gets a null id, so no chip starts checked.
                FiltersBottomSheetDialog.newInstance(
                    viewModel.filters.value.orEmpty(),
                    viewModel.selectedFilter.value?.id,
                    FilterSelectLambda(this),
                    ClearFilterLambda(this)
                ).show(parentFragmentManager, FiltersBottomSheetDialog::class.java.name)
            }
            // Every menu item is reported as handled, not only the filter item.
            true
        }
    }

    override fun baseViewModel(): NavigationViewModel = viewModel
}
