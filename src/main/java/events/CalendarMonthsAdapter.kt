/*
 * A ListAdapter of months in which each MonthHolder hosts its own RecyclerView of days in a
 * seven-column grid and gets a fresh DaysAdapter on every bind. Day cells read the view model's
 * calendarEventDates and selectedDate only while binding, so a change to either shows once the
 * months are bound again. A tap on a cell that has a date passes that date string to onDayClicked.
 */
package events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.viewmodel.BaseCalendarViewModel
import app.calendar.viewmodel.CalendarDay
import app.calendar.viewmodel.CalendarMonth
import com.branelor.minidokaid.R

/**
 * The calendar's pages, one month each: the month's title over a seven-column grid of its days.
 * A day with events carries a dot (while [marksEvents]); a tapped day goes to [onDayClicked].
 */
class CalendarMonthsAdapter(
    private val viewModel: BaseCalendarViewModel,
    private val marksEvents: () -> Boolean,
    private val onDayClicked: (String) -> Unit,
) : ListAdapter<CalendarMonth, CalendarMonthsAdapter.MonthHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder =
        MonthHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_month_item, parent, false))

    override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(getItem(position))

    inner class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.monthTitle)!!
        private val days: RecyclerView = view.findViewById(R.id.monthDays)!!

        init {
            // The grid is set once per holder because it outlives rebinds. Entry i goes to row i /
            // 7 and column i % 7, so index 9 lands in row 1, column 2.
            days.layoutManager = GridLayoutManager(view.context, DAYS_IN_WEEK)
        }

        fun bind(month: CalendarMonth) {
            title.text = month.display
            // The new DaysAdapter replaces the one left by the month this recycled holder showed
            // before.
            days.adapter = DaysAdapter(month.days)
        }
    }

    private inner class DaysAdapter(private val days: List<CalendarDay>) : RecyclerView.Adapter<DayHolder>() {
        override fun getItemCount() = days.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
            DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_day_item, parent, false))

        override fun onBindViewHolder(holder: DayHolder, position: Int) = holder.bind(days[position])
    }

    private inner class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val label: TextView = view.findViewById(R.id.dayLabel)!!
        private val dot: View = view.findViewById(R.id.eventDot)!!

        fun bind(day: CalendarDay) {
            label.text = day.dayLabel
            // The dot needs both the marksEvents switch and the date in the set. A null set that
            // has not loaded yet counts as no events, because null == true is false.
            val marked = marksEvents() &&
                viewModel.calendarEventDates.value?.contains(day.date) == true
            dot.visibility = if (marked) View.VISIBLE else View.INVISIBLE
            // The non-empty check keeps blank cells unselected even when selectedDate holds an
            // empty string.
            itemView.isSelected = day.date.isNotEmpty() && day.date == viewModel.selectedDate.value
            // The listener is cleared because holders are recycled; otherwise a blank cell would
            // keep the click of the day it showed before.
            if (day.date.isEmpty()) itemView.setOnClickListener(null)
            else itemView.setOnClickListener { onDayClicked(day.date) }
        }
    }

    companion object {
        const val DAYS_IN_WEEK = 7

        private val DIFF = object : DiffUtil.ItemCallback<CalendarMonth>() {
            // Both checks compare only the token. A month that keeps its token counts as unchanged
            // and is not rebound, whatever its days.
            override fun areItemsTheSame(oldItem: CalendarMonth, newItem: CalendarMonth) = oldItem.token == newItem.token
            override fun areContentsTheSame(oldItem: CalendarMonth, newItem: CalendarMonth) = oldItem.token == newItem.token
        }
    }
}
