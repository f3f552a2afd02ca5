/*
 * Shows dining weeks from DiningViewModel in a RecyclerView and turns the view model's LiveData
 * emissions into navigation, toolbar menu swaps and a modal. diningAdapter is lateinit and is
 * assigned only in initAdapters, so initAdapters has to run before initObserversAndListeners reads
 * it, or Kotlin throws UninitializedPropertyAccessException. Every observer is tied to
 * viewLifecycleOwner, so it stops receiving values once the fragment's view is destroyed.
 */
package com.branelor.media.dining.ui

import android.annotation.SuppressLint
import androidx.fragment.app.viewModels
import app.callbacks.MainClickListener
import app.callbacks.ScreenEventObserver
import app.submission.history.ObserverHandler
import app.ui.callbacks2.FragmentObserver
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import dining.DiningAdapter
import dining.DiningViewModel
import diningbinding.DiningBinding
import app.ui.NavigationViewModel

class DiningFragment : BaseFragmentVM<DiningBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId() = R.layout.dining_fragment

    /**
     * Created lazily on first access through the viewModels delegate, using the viewModelFactory
     * supplied by the base class.
     */
    override val viewModel: DiningViewModel by viewModels { viewModelFactory }

    lateinit var diningAdapter: DiningAdapter

    override fun initAdapters() {
        diningAdapter = DiningAdapter(viewModel)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserversAndListeners() {
        viewModel.diningWeeks.observe(viewLifecycleOwner) {
            // A null result submits an empty list, so stale weeks are cleared rather than kept on
            // screen.
            diningAdapter.submitList(it.result?.weeks ?: emptyList())
            // Rebinds every row even when the submitted list compares equal to the old one; the
            // lint warning for this call is suppressed on the method.
            diningAdapter.notifyDataSetChanged()
            // Applies pending data-binding changes now instead of waiting for the next frame.
            binding.executePendingBindings()
        }
        binding.diningRecyclerView.apply {
            this.adapter = diningAdapter
        }
        // Returning true marks the item as handled; any other id returns false so the toolbar can
        // pass it on.
        binding.diningTopAppBar.setOnMenuItemClickListener {
            if (it.itemId == R.id.dining_calendar_day_menu_item) {
                navToDateList()
                true
            } else if (it.itemId == R.id.menu_filter) {
                navigateToChipGroup()
                true
            } else {
                false
            }
        }
        viewModel.diningWeekDaysListViewEvents.observe(viewLifecycleOwner) {
            navToDayDetails(it.selectedDate)
        }
        viewModel.viewMode.observe(viewLifecycleOwner) {
            // inflateMenu adds items to the existing menu, so without this clear every mode change
            // would duplicate the entries.
            binding.diningTopAppBar.menu.clear()
            // true selects the day-list menu; false selects the calendar menu.
            if (it) {
                binding.diningTopAppBar.inflateMenu(R.menu.menu_dining_calendar_day_list)
            } else {
                binding.diningTopAppBar.inflateMenu(R.menu.menu_dining_calendar)
            }
        }
        viewModel.dailyMenuDiningDay.observe(viewLifecycleOwner) {
            navToDayDetails(it.diningDay)
        }
        viewModel.dailyMenuDiningDayMenu.observe(viewLifecycleOwner) {
            // The modal is bound first and its click listener is set up afterwards, again on every
            // emission.
            bindModal(it.diningDayMenu)
            setUpClickListener()
        }
        binding.filterChip.setOnClickListener {
            navigateToChipGroup()
        }
        // The remaining sources are handed to observer and listener classes that receive this
        // fragment.
        viewModel.diningDays.observe(viewLifecycleOwner, ScreenEventObserver(9, this))
        viewModel.selectedFilter.observe(viewLifecycleOwner, FragmentObserver(6, this))
        viewModel.menuLabel.observe(viewLifecycleOwner, ObserverHandler(6, this))
        binding.subtitleText.setOnClickListener(MainClickListener(10, this))
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
