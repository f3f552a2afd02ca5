package athleticsui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import athletics.AthleticsItem
import com.branelor.minidokaid.R
import sports.AthleticEvent

/**
 * The events of an athletics schedule (layout athletics_list_item), only those of [day] when a day
 * is picked; each row can add its event to the calendar or share it.
 */
class AthleticsAdapter(private val viewModel: AthleticsViewModel) : ListAdapter<AthleticEvent, AthleticsAdapter.EventHolder>(DIFF) {

    var day: String? = null

    /** Called once a submitted list is the one shown (the screen then shows the list or the empty view). */
    var onListShown: (() -> Unit)? = null

    class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.eventTitle)!!
        val dateTime: TextView = view.findViewById(R.id.eventDateTime)!!
        val location: TextView = view.findViewById(R.id.eventLocation)!!
        val addToCalendar: Button = view.findViewById(R.id.addToCalendarButton)!!
        val share: Button = view.findViewById(R.id.shareButton)!!
    }

    /** Shows the events of [item] (none for null). */
    fun submit(item: AthleticsItem?) {
        val selectedDay = day
        submitList(item?.events.orEmpty().filter { selectedDay == null || it.startDate?.startsWith(selectedDay) == true }) { onListShown?.invoke() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(LayoutInflater.from(parent.context).inflate(R.layout.athletics_list_item, parent, false))

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = getItem(position)
        holder.title.text = if (event.hasOpponent) "${event.teamName} vs. ${event.opponentName}" else event.title
        holder.dateTime.text = "${event.dateText} ${event.timeText}".trim()
        holder.location.text = event.location
        holder.addToCalendar.setOnClickListener { viewModel.onAddToCalendar(event) }
        holder.share.setOnClickListener { viewModel.onShare(event) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AthleticEvent>() {
            override fun areItemsTheSame(oldItem: AthleticEvent, newItem: AthleticEvent) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AthleticEvent, newItem: AthleticEvent) = oldItem == newItem
        }
    }
}
