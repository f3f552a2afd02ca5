/*
 * Each row is a data-binding layout bound to one RecipientUI; the diff rules are borrowed from
 * RecipientListAdapter, so list updates through submitList rebind only changed members.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecipientItemBinding
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.minidokaid.R

/**
 * Rows of a thread's members (members_list_item): avatar, name and the member's role.
 */
class MembersAdapter : ListAdapter<RecipientUI, MembersAdapter.MemberViewHolder>(RecipientListAdapter.diffCallback) {

    class MemberViewHolder(val binding: RecipientItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder =
        MemberViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.members_list_item, parent, false)
        )

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        holder.binding.setRecipient(member)
        // role holds the label's string resource id
        holder.binding.roleView.setText(member.role)
        /**
         * Applies the bindings now rather than on the next frame, so a recycled row never briefly
         * shows the previous member.
         */
        holder.binding.executePendingBindings()
    }
}
