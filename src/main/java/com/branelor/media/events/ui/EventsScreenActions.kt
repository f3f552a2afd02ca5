package com.branelor.media.events.ui

import android.app.AlertDialog
import androidx.core.view.isVisible
import androidx.paging.PagedList
import app.calendar.viewmodel.CalendarMonth
import com.branelor.minidokaid.R
import events.CalendarMonthsAdapter
import events.EventItem

/** Shows a page list of events; the illustration stands in for an empty list. */
fun EventsFragment.submitList(list: PagedList<EventItem>?) {
    adapter.submitList(list) {
        binding.illustration.isVisible = list.isNullOrEmpty()
    }
}

/**
 * Shows the calendar's months. The first time it opens on the current month; when a past year is
 * put in front, it stays on the month it showed.
 */
@JvmName("submitMonths")
fun EventsFragment.submitList(months: List<CalendarMonth>?) {
    val pager = binding.paginatedEventsRecyclerView
    val monthsAdapter = pager.adapter as? CalendarMonthsAdapter
        ?: CalendarMonthsAdapter(viewModel, { viewModel.calendarEventsEnabled.value == true }, viewModel::onDaySelected)
            .also { pager.adapter = it }
    val previous = monthsAdapter.currentList
    monthsAdapter.submitList(months) {
        if (previous.isEmpty()) {
            pager.setCurrentItem(viewModel.scrollTarget.value ?: 0, false)
        } else if (!months.isNullOrEmpty() && previous.first().token != months.first().token) {
            pager.setCurrentItem(pager.currentItem + MONTHS_IN_YEAR, false)
        }
    }
}

private const val MONTHS_IN_YEAR = 12

/** Redraws the calendar's days, whose event dots changed. */
fun EventsFragment.updateEvents() {
    binding.paginatedEventsRecyclerView.adapter?.notifyDataSetChanged()
}

/** Switches between the list and the calendar. */
fun EventsFragment.navToDateList() {
    viewModel.toggleViewMode()
}

/** Lists the events of the day [date] (yyyy-MM-dd). */
fun EventsFragment.navToDayDetails(date: String) {
    viewModel.showDay(date)
}

/** The event's details, with adding it to the device calendar, sharing it and (if it has a place) the map. */
fun EventsFragment.navigateToEvents(item: EventItem) {
    val time = if (item.allDay) getString(R.string.all_day) else item.timeRange
    val details = listOf(item.startDate, time, item.location, item.description).filter { it.isNotEmpty() }
    val builder = AlertDialog.Builder(requireContext())
        .setTitle(item.title)
        .setMessage(details.joinToString("\n"))
        .setPositiveButton(R.string.events_add_to_calendar) { _, _ -> viewModel.onAddToCalendar(item) }
        .setNeutralButton(R.string.events_share) { _, _ -> viewModel.onShare(item) }
    if (viewModel.hasMapLocation(item)) {
        builder.setNegativeButton(R.string.events_map) { _, _ -> viewModel.onOpenMap(item) }
    }
    builder.show()
}

/** Lets the user narrow the events to one of the section's filters, or show them all. */
fun EventsFragment.pickFilter() {
    val filters = viewModel.eventsList.value.orEmpty()
    val names = arrayOf(getString(R.string.events_all)) + filters.map { it.name }
    val checked = filters.indexOfFirst { it.id == viewModel.selectedFilter.value?.id } + 1
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.events_filter_title)
        .setSingleChoiceItems(names, checked) { dialog, which ->
            viewModel.updateFilter(if (which == 0) null else filters[which - 1])
            dialog.dismiss()
        }
        .show()
}
