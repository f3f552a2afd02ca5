package com.branelor.media.athletics.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.n_2
import app.callbacks.MainClickListener
import app.observers.ObserverCallback
import app.observers.ObserverCallback2
import app.observers2.LiveDataDispatcher
import app.observers2.ScreenObserver
import app.submission.history.ObserverHandler
import app.ui.NavigationViewModel
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks2.FragmentObserver
import athleticsui.AthleticsAdapter
import athleticsui.AthleticsBinding
import athleticsui.AthleticsViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import java.util.Locale

/**
 * The school's athletics schedule: filtered by teams/sports, with a calendar to pick a day, and
 * for each event add-to-calendar and share; the full schedule's web page opens from its link.
 */
class AthleticsFragment : BaseFragmentVM<AthleticsBinding>() {

    lateinit var adapter: AthleticsAdapter

    override val viewModel: AthleticsViewModel by viewModels { viewModelFactory() }

    override fun layoutId(): Int = R.layout.athletics_fragment

    override fun initAdapter() {
        adapter = AthleticsAdapter(viewModel)
    }

    override fun initUI() {
        binding.viewModel = viewModel
        binding.athleticsList.adapter = adapter
        binding.athleticsMenu.setOnMenuItemClickListener(CallbackDispatcher(this))
        binding.sportFilterText.setOnClickListener(MainClickListener(9, this))
        binding.scheduleLink.setOnClickListener { viewModel.onOpenSchedule() }
        binding.calendarView.setOnDateChangeListener { _, year, month, day ->
            viewModel.selectedDay.value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
        }

        viewModel.section.observe(viewLifecycleOwner) {}
        // The team filter sheet reads the section's teams/sports: kept current while the screen shows.
        viewModel.teamSports.observe(viewLifecycleOwner) {}
        viewModel.athletics.observe(viewLifecycleOwner, FragmentObserver(5, this))
        viewModel.athletics.observe(viewLifecycleOwner) {
            binding.scheduleLink.visibility = if (it?.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.state.observe(viewLifecycleOwner, ScreenObserver(7, this))
        // The list is diffed off the main thread: its state is shown again once the list is.
        adapter.onListShown = { ScreenObserver(7, this).onChanged(viewModel.state.value) }
        viewModel.selectedTeamSports.observe(viewLifecycleOwner, ObserverCallback(8, this))
        viewModel.calendarVisibility.observe(viewLifecycleOwner, ObserverHandler(5, this))
        viewModel.calendarVisibility.observe(viewLifecycleOwner) {
            // With the calendar closed every day shows again.
            if (it?.first != true) viewModel.selectedDay.value = null
        }
        viewModel.selectedDay.observe(viewLifecycleOwner) {
            adapter.day = it
            adapter.submit(viewModel.athletics.value)
        }
        viewModel.addToCalendar.observe(viewLifecycleOwner, n_2(14, this))
        viewModel.shareEvent.observe(viewLifecycleOwner, ObserverCallback2(10, this))
        viewModel.openSchedule.observe(viewLifecycleOwner, LiveDataDispatcher(10, this))
    }

    override fun baseViewModel(): NavigationViewModel = viewModel
}
