/*
 * Shows events either as a list or as a paged calendar, driven by LiveData from EventsViewModel.
 * Both paginatedEvents and calendarDays feed submitList, so whichever emits last decides what is
 * shown. Toolbar items, selection events and empty days lead to navigation. Scroll requests from
 * the view model move the list or the pager.
 */
package com.branelor.media.events.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.callbacks.ScreenEventObserver
import app.callbacks.ViewUpdateObserver
import app.observers2.UiObserver
import app.submission.history.FragmentObserver
import app.ui.helpers.ObserverDispatcher
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import events.EventsAdapter
import events.EventsPageCallback
import events.EventsViewModel
import eventsbinding.EventsBinding
import app.ui.NavigationViewModel
import spacing.SpacingItemDecoration

class EventsFragment : BaseFragmentVM<EventsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId() = R.layout.events_fragment

    override val viewModel: EventsViewModel by viewModels { viewModelFactory }

    lateinit var adapter: EventsAdapter

    override fun initObserversAndListeners() {
        // The safe call skips setting the title when the fragment has no activity.
        activity?.setTitle(getString(R.string.title_events_fragment))
        viewModel.paginatedEvents.observe(viewLifecycleOwner) { submitList(it) }
        binding.eventsTopAppBar.setOnMenuItemClickListener {
            if (it.itemId == R.id.calendar_day_menu_item) {
                navToDateList()
                true
            } else if (it.itemId == R.id.events_filter) {
                pickFilter()
                true
            } else {
                false
            }
        }
        // The adapter is built here rather than in initAdapters because it takes the recycler view
        // from the binding.
        adapter = EventsAdapter(viewModel, binding.rvEventsList)
        binding.rvEventsList.addItemDecoration(SpacingItemDecoration())
        binding.rvEventsList.adapter = adapter
        // Only a true value scrolls; false is ignored.
        viewModel.scrollToTop.observe(viewLifecycleOwner) {
            if (it) {
                binding.rvEventsList.smoothScrollToPosition(0)
            }
        }
        viewModel.viewMode.observe(viewLifecycleOwner) {
            // The menu is cleared first because inflateMenu appends, which would otherwise stack
            // duplicate items.
            binding.eventsTopAppBar.menu.clear()
            if (it) {
                binding.eventsTopAppBar.inflateMenu(R.menu.menu_calendar_day_list)
            } else {
                binding.eventsTopAppBar.inflateMenu(R.menu.menu_calendar)
            }
        }
        viewModel.updateEvents.observe(viewLifecycleOwner) {
            updateEvents()
        }
        viewModel.calendarDays.observe(viewLifecycleOwner) {
            // The value this call returns is not used here.
            viewModel.isCalendarEventFeatureFlagEnabled()
            submitList(it)
        }
        viewModel.selectedDay.observe(viewLifecycleOwner) {
            navToDayDetails(it.selectedDate)
        }
        viewModel.selectedEvent.observe(viewLifecycleOwner) {
            navigateToEvents(it)
        }
        viewModel.emptyDayEvent.observe(viewLifecycleOwner) {
            // The view model is told the empty screen is dismissed before navigating. The text
            // feed receives the emitted value's toString() as its screen title.
            viewModel.onDismissEmptyEventScreen()
            val action =
                EventsFragmentDirections.actionEventsFragmentToTextFeedFragment(TextFeed.Builder()
                    .setScreenTitle(it.toString()).build().toBundle())
            findNavController().navigate(action)
        }

        // This callback receives page changes from the paginated calendar.
        binding.paginatedEventsRecyclerView.registerOnPageChangeCallback(EventsPageCallback(this))
        viewModel.selectedFilter.observe(viewLifecycleOwner, UiObserver(10, this))
        viewModel.calendarOpen.observe(viewLifecycleOwner, FragmentObserver(5, this))
        viewModel.addToCalendarEvent.observe(viewLifecycleOwner, ScreenEventObserver(10, this))
        viewModel.shareEvent.observe(viewLifecycleOwner, ViewUpdateObserver(this, 8))
        viewModel.openMapEvent.observe(viewLifecycleOwner, ObserverDispatcher(12, this))
        // The calendar follows the view model's scroll target (the current month), which may come after the months.
        viewModel.scrollTarget.observe(viewLifecycleOwner) { binding.paginatedEventsRecyclerView.setCurrentItem(it, false) }
    }

    /**
     * Sets the layout's binding variable so layout expressions can read the view model.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
