/*
 * A PagedListAdapter over EventItem rows. The constructor makes sure the list has a layout
 * manager, and each bind fills in the title, a days-and-hours line and the place. A tap on a row
 * passes the bound item to the view model's selectEvent.
 */
package events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R

/**
 * The paged events list: each row shows the event's title, its day and hours (or "All day") and
 * its place; a tapped row opens the event.
 */
class EventsAdapter(
    private val viewModel: EventsViewModel,
    recyclerView: RecyclerView,
) : PagedListAdapter<EventItem, EventsAdapter.EventHolder>(DIFF) {

    init {
        // A layout manager is supplied only when none is set, so one set by the layout or the
        // caller is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(LayoutInflater.from(parent.context).inflate(R.layout.events_list_item, parent, false))

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        // A position that has not loaded yet gives null, and the holder is then left as it was.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.eventTitle)!!
        private val time: TextView = view.findViewById(R.id.eventTime)!!
        private val location: TextView = view.findViewById(R.id.eventLocation)!!

        fun bind(item: EventItem) {
            title.text = item.title
            // A one-day event shows its day once, otherwise "start - end"; two spaces separate the
            // days from the hours.
            val days = if (item.startDate == item.endDate) item.startDate else "${item.startDate} - ${item.endDate}"
            val hours = if (item.allDay) itemView.context.getString(R.string.all_day) else item.timeRange
            time.text = "$days  $hours"
            location.text = item.location
            // GONE rather than INVISIBLE, so an empty place takes no room in the row.
            location.visibility = if (item.location.isEmpty()) View.GONE else View.VISIBLE
            itemView.setOnClickListener { viewModel.selectEvent(item) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<EventItem>() {
            // Rows match by id, and contents compare every field of the data class, so any change
            // rebinds the row.
            override fun areItemsTheSame(oldItem: EventItem, newItem: EventItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: EventItem, newItem: EventItem) = oldItem == newItem
        }
    }
}
