package com.branelor.calendar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.calendar.viewmodel.BaseCalendarViewModel
import app.callbacks.ScreenEventObserver
import app.callbacks.ViewUpdateObserver
import calendarbinding.CalendarViewBinding
import com.branelor.core_ui.BaseFragmentVM
import events.CalendarMonthsAdapter

/**
 * The month calendar of the screen that holds it (whose view model is a BaseCalendarViewModel):
 * one page a month, days with events marked; a tapped day becomes the selected date, and the
 * pager follows the view model's scroll target.
 */
class CalendarView : Fragment() {

    lateinit var binding: CalendarViewBinding
    lateinit var adapter: CalendarMonthsAdapter

    private val viewModel: BaseCalendarViewModel
        get() = (requireParentFragment() as BaseFragmentVM<*>).screenViewModel() as BaseCalendarViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CalendarViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val calendar = viewModel
        adapter = CalendarMonthsAdapter(calendar, { true }) { calendar.mutableSelectedDate.value = it }
        binding.viewPager.adapter = adapter
        calendar.months.observe(viewLifecycleOwner, ViewUpdateObserver(this, 3))
        calendar.scrollTarget.observe(viewLifecycleOwner, ScreenEventObserver(5, this))
        calendar.calendarEventDates.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }
}
