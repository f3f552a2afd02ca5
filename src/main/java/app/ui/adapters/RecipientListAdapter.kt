/*
 * Lists message recipients for a thread, and each layout gets the thread's view model as its
 * formatter. Each holder reads its three role labels from resources once. A bind picks a label by
 * the recipient's role and, for guardians, appends the wards. DiffUtil matches rows by id and
 * rebinds those whose contents differ.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecipientSelectionBinding
import app.chat.thread.MessagesThreadViewModel
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.minidokaid.R

class RecipientListAdapter(val viewModel: MessagesThreadViewModel) :
    ListAdapter<RecipientUI, RecyclerView.ViewHolder>(diffCallback) {

    class RecipientViewHolder(val binding: RecipientSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val staffLabel = binding.root.resources.getString(R.string.staff_type)
        val guardianLabel = binding.root.resources.getString(R.string.guardian_type)
        val studentLabel = binding.root.resources.getString(R.string.student_type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecipientViewHolder).apply {
            val recipient = getItem(position)
            binding.recipient = recipient

            // role holds a string resource id; any role other than staff or guardian gets the
            // student label.
            val type = when (recipient.role) {
                R.string.staff_type -> staffLabel
                R.string.guardian_type -> guardianLabel
                else -> studentLabel
            }

            binding.nameView.text = when (recipient.role) {
                R.string.guardian_type -> {
                    val wardOf = itemView.resources.getString(R.string.wards_of)
                    // Example: wards "A,B,C,D" splits into four entries, keeps two and adds "+2",
                    // giving "A, B, +2" after the guardian label and the wards_of text. An empty
                    // wards string splits into one empty entry and shows no names.
                    val wards = recipient.wards.split(",")
                    // Only the first two wards are listed, the rest is shown as a count
                    val wardsText = if (wards.size > 2) {
                        val shownWards = wards.subList(0, 2).toMutableList()
                        shownWards.add("+${wards.size - 2}")
                        shownWards.joinToString()
                    } else {
                        wards.joinToString()
                    }
                    "$type $wardOf $wardsText"
                }
                else -> type
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layout = RecipientSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The view model is set once per inflated layout, not on each bind, so every row shares
        // it.
        layout.formatter = viewModel
        return RecipientViewHolder(layout)
    }

    companion object {
        val diffCallback = RecipientDiffCallback()
    }

    class RecipientDiffCallback : DiffUtil.ItemCallback<RecipientUI>() {

        override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI): Boolean {
            return oldItem == newItem
        }
    }

}
