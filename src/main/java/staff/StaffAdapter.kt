/*
 * Binds paged staff members to RecyclerView rows. The screen passes each PagedList to submitData,
 * and PagedListAdapter diffs it against the list on screen using DIFF. Each bound row sends its
 * tap to StaffViewModel.openMember. Once a new list is committed, listShown is set so that the
 * view model can give its load state again.
 */
package staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R

/** The staff directory's rows: name and title; a tapped row opens the member's details. */
class StaffAdapter(
    private val viewModel: StaffViewModel,
) : PagedListAdapter<StaffMember, StaffAdapter.StaffHolder>(DIFF) {

    /** Shows a page list of staff members; the view model hears once it is the one shown. */
    @Suppress("UNCHECKED_CAST")
    fun submitData(pagingData: PagedList<*>?) {
        // The commit callback runs after the background diff has finished, so the adapter's item
        // count already matches the new list. The cast is unchecked: a PagedList of any other
        // element type fails only later, when an item is bound as a StaffMember.
        submitList(pagingData as PagedList<StaffMember>?) { viewModel.listShown.value = Unit }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffHolder =
        StaffHolder(LayoutInflater.from(parent.context).inflate(R.layout.staff_list_item, parent, false))

    override fun onBindViewHolder(holder: StaffHolder, position: Int) {
        // A null item, such as an unloaded placeholder, skips bind, so the row keeps whatever its
        // recycled view showed last.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class StaffHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.staffName)!!
        private val title: TextView = view.findViewById(R.id.staffTitle)!!

        fun bind(member: StaffMember) {
            name.text = member.name
            title.text = member.title
            // An empty title hides its view, so the row shrinks to the name alone. The VISIBLE
            // branch is needed because holders are reused across members.
            title.visibility = if (member.title.isEmpty()) View.GONE else View.VISIBLE
            itemView.setOnClickListener { viewModel.openMember(member) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<StaffMember>() {
            // Identity is the member id, so a re-fetched member with edited fields shows as a
            // change to the same row. areContentsTheSame relies on the data class equals over all
            // seven fields.
            override fun areItemsTheSame(oldItem: StaffMember, newItem: StaffMember) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StaffMember, newItem: StaffMember) = oldItem == newItem
        }
    }
}
