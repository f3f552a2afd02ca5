/*
 * Shows a list of chat rows, choosing one of two row layouts per item from its participant count
 * and filling each from a MessageItemModel. getItemViewType returns a layout resource id,
 * createViewHolder turns that id into the matching binding and holder, and onBindViewHolder fills
 * it, building the preview line itself for compact rows. Every row binding gets the adapter's one
 * MessagesListViewModel. The companion diff callback decides, through ids and equality, which rows
 * are the same and when a row is rebound.
 */
package app.chat.thread

import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageItemBinding
import app.binding.MessageItemCompactBinding
import chat.ui.recycler.LifecycleListAdapterCompat
import chat.ui.recycler.LifecycleViewHolder
import com.branelor.minidokaid.R
import items.MessageItemModel
import util.isGroupChat

class ChatListAdapter(private val viewModel: MessagesListViewModel) :
    LifecycleListAdapterCompat<MessageItemModel, LifecycleViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // Elvis binds tighter than >=, so this reads (participantCount ?: 0) >= 3. A count of 3 or
        // more picks the group layout, while a count of 2 or a null item (count 0) picks the
        // compact one.
        return when(getItem(position)?.participantCount ?: 0 >= 3) {
            true -> R.layout.messages_list_group_item
            false -> R.layout.messages_list_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder as it was; inside apply, this is the MessageItemModel.
        getItem(position)?.apply {
            when (holder) {
                is GroupViewHolder -> holder.binding.setItem(this)
                is ItemViewHolder -> {
                    holder.binding.setItem(this)
                    // Ward names are added only to guardian rows that isGroupChat accepts; every
                    // other compact row shows just its participant label.
                    if (participantCount.isGroupChat() && participantLabelRes == R.string.guardian_participant) {
                        // WARD NAMES
                        val participant = holder.participantLabel(participantLabelRes)
                        val wardTxt = holder.itemView.resources.getString(R.string.wards_of)
                        val wardNames = if (wards.size > 2) {
                            // With four wards A, B, C and D, the first two are kept and +2 is
                            // added, giving "A, B, +2". Two or fewer wards are all listed, and no
                            // wards give an empty string.
                            val shownWards = wards.subList(0, 2).toMutableList()
                            shownWards.add("+${wards.size - 2}")
                            shownWards.joinToString()
                        } else {
                            wards.joinToString()
                        }
                        // The label, the wards text and the names are joined with single spaces.
                        holder.binding.previewText.text = "$participant $wardTxt $wardNames"
                    } else {
                        holder.binding.previewText.text = holder.participantLabel(participantLabelRes)
                    }
                }
            }
        }
    }

    override fun createViewHolder(parent: RecyclerView, viewType: Int): LifecycleViewHolder {
        return when (viewType) {
            // Any view type other than the group layout, including the compact one, gets the
            // compact binding.
            R.layout.messages_list_group_item -> {
                val groupItem = MessageItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                groupItem.viewModel = viewModel
                GroupViewHolder(groupItem)
            }
            else -> {
                val item = MessageItemCompactBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                item.viewModel = viewModel
                ItemViewHolder(item)
            }
        }
    }

    class ItemViewHolder(val binding: MessageItemCompactBinding) :
        LifecycleViewHolder(binding) {
        /**
         * Only the three participant resource ids map to their own strings; null (the default) or
         * any other id falls back to the group chat string.
         */
        fun participantLabel(@StringRes participantType: Int? = null): String {
            return when (participantType) {
                R.string.staff_participant -> itemView.resources.getString(R.string.staff_participant)
                R.string.student_participant -> itemView.resources.getString(R.string.student_participant)
                R.string.guardian_participant -> itemView.resources.getString(R.string.guardian_participant)
                else -> itemView.resources.getString(R.string.group_chat)
            }
        }
    }

    class GroupViewHolder(val binding: MessageItemBinding) : LifecycleViewHolder(binding)


    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MessageItemModel>() {
            override fun areItemsTheSame(
                oldItem: MessageItemModel,
                newItem: MessageItemModel
            ): Boolean {
                // Rows with equal ids count as the same chat, so DiffUtil updates that row in
                // place instead of removing and inserting it.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MessageItemModel,
                newItem: MessageItemModel
            ): Boolean {
                // Any change to what the row shows rebinds it: a refresh saves over the stored
                // rows, so a new last message or unread count reaches the row they are shown in.
                return oldItem.id == newItem.id
                        &&
                        oldItem.participants == newItem.participants
                        &&
                        oldItem.title == newItem.title
                        &&
                        oldItem == newItem
            }
        }
    }
}
