/*
 * Shows a list of ItemSummary rows, each with its title and its points set through the
 * behavior_points string resource. As a ListAdapter it takes whole lists and diffs them against
 * the previous one with DIFF, so only the rows that changed are bound again.
 */
package activitylog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import sectionsdata.ItemSummary

/** The student's behaviour events: what and how many points. */
class ActivityLogAdapter : ListAdapter<ItemSummary, ActivityLogAdapter.ViewHolder>(DIFF) {

    /**
     * Looks up the two text views once for each inflated row; the !! makes a layout without either
     * id fail when the holder is built rather than later at bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.activity_title)!!
        val points: TextView = view.findViewById(R.id.activity_points)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.behavior_activity_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // item.points is the only format argument of the behavior_points string, read from the
        // row's own resources.
        holder.points.text = holder.itemView.resources.getString(R.string.behavior_points, item.points)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ItemSummary>() {
            // Rows are matched by id, so an item whose title or points change keeps its place and
            // is rebound, because areContentsTheSame compares with equals.
            override fun areItemsTheSame(oldItem: ItemSummary, newItem: ItemSummary) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ItemSummary, newItem: ItemSummary) = oldItem == newItem
        }
    }
}
