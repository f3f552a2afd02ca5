/*
 * Fills reward_item rows with each Incentive's title and its value formatted through a string
 * resource. DiffUtil matches rows by incentive id across submitted lists.
 */
package app.behavior.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import pbis.Incentive

/** The student's rewards (incentives) and what each is worth. */
class RewardListAdapter : ListAdapter<Incentive, RewardListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.reward_title)!!
        val value: TextView = view.findViewById(R.id.reward_value)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reward_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // The value is the format argument of behavior_points, so the wording around the number
        // lives in resources; that string needs a placeholder that accepts the value's type.
        holder.value.text = holder.itemView.resources.getString(R.string.behavior_points, item.value)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Incentive>() {
            // Matching by id means a reward whose value changes is rebound in its place rather
            // than removed and inserted.
            override fun areItemsTheSame(oldItem: Incentive, newItem: Incentive) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Incentive, newItem: Incentive) = oldItem == newItem
        }
    }
}
