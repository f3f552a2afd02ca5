/*
 * Shows classwork items in a RecyclerView as assignment or assessment rows. getItemViewType picks
 * a layout id for each item's subtype. createViewHolder inflates the matching data-binding layout
 * and gives it the shared view model. onBindViewHolder then puts the item, and for assignments its
 * attachments, into that binding. The view holders read the bound item back from their binding and
 * open it through the view model, so a tap does nothing until a row has been bound.
 */
package classwork.ui

import android.view.LayoutInflater
import app.tallera.ActionClickListener
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.minidokaid.R
import databinding.AssessmentListItemBinding
import databinding.AssignmentListItemBinding
import items.ClassworkItem
import chat.ui.recycler.LifecycleListAdapterCompat
import chat.ui.recycler.LifecycleViewHolder

class ClassworkListAdapter(
    private val viewModel: ClassworkListViewModel
) : LifecycleListAdapterCompat<ClassworkItem, LifecycleViewHolder>(diffCallback) {

    companion object {
        /**
         * Items with the same id count as the same row, so DiffUtil moves or updates that row
         * instead of replacing it; full equality decides whether it must be rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ClassworkItem>() {
            override fun areItemsTheSame(oldItem: ClassworkItem, newItem: ClassworkItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ClassworkItem, newItem: ClassworkItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * The layout resource id also serves as the view type, so createViewHolder can switch on it
     * directly; any subtype other than the two known ones gets the assignment layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ClassworkItem.Assignment -> R.layout.assignment_list_item
            is ClassworkItem.Assessment -> R.layout.assessment_list_item
            else -> R.layout.assignment_list_item
        }
    }

    /**
     * Only the assessment layout id builds an assessment row; every other view type falls through
     * to the assignment branch.
     */
    override fun createViewHolder(parent: RecyclerView, viewType: Int): LifecycleViewHolder {
        return when (viewType) {
            R.layout.assessment_list_item -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: AssessmentListItemBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.assessment_list_item, parent, false)
                binding.viewModel = viewModel
                AssessmentViewHolder(binding)
            }

            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: AssignmentListItemBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.assignment_list_item, parent, false)
                binding.viewModel = viewModel
                // The user is read from the StateFlow once, when the row is created, not on each
                // bind.
                binding.authUser = viewModel.currentUserFlow.value
                AssignmentViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are skipped. The casts below expect the holder type to match the item subtype
        // chosen in getItemViewType; a mismatch throws ClassCastException.
        getItem(position)?.let { classworkItem ->
            when (holder) {
                is AssignmentViewHolder -> {
                    classworkItem as ClassworkItem.Assignment
                    holder.binding.assignment = classworkItem
                    // The attachment list is always set, even when empty.
                    classworkItem.attachments.run {
                        holder.binding.attachments.setAttachments(this)
                    }
                }
                is AssessmentViewHolder -> {
                    classworkItem as ClassworkItem.Assessment
                    holder.binding.assessment = classworkItem
                }
            }
        }
    }

    inner class AssessmentViewHolder(val binding: AssessmentListItemBinding) :
        ItemViewHolder(binding) {

        override fun openItem() {
            // Does nothing while no assessment has been bound yet.
            binding.assessment?.let { viewModel.openAssessment(it) }
        }

        init {
            // The whole row acts as the click target.
            binding.root.setOnClickListener(ActionClickListener(-1, this))
        }
    }

    /** A row that opens its bound item when tapped (ActionClickListener's default kind). */
    abstract inner class ItemViewHolder(binding: ViewDataBinding) : LifecycleViewHolder(binding) {
        /**
         * Opens the row's item; each subclass reads that item back from its own binding.
         */
        abstract fun openItem()
    }

    inner class AssignmentViewHolder(val binding: AssignmentListItemBinding) :
        ItemViewHolder(binding) {

        override fun openItem() {
            // Does nothing while no assignment has been bound yet.
            binding.assignment?.let { viewModel.openAssignment(it) }
        }

        init {
            with(binding) {
                // The collapse button, the description and the attachment list all run the same
                // toggle, so tapping any of them expands or collapses both parts together.
                bCollapse.setOnClickListener { updateAttachmentVisibility() }
                description.setOnClickListener { updateAttachmentVisibility() }
                attachments.setOnClickListener { updateAttachmentVisibility() }
            }
        }

        // Toggles text and attachments, then shows the collapse button only when
        // something can expand and something is expanded
        fun updateAttachmentVisibility() = with(binding) {
            ExpandableAttachmentList.toggle(attachments)
            description.toggle()
            val shouldShow =
                (description.isExpandable || attachments.isExpandable) && (description.isExpanded || attachments.isExpanded)
            // For example, an expandable description that has just been expanded shows the button,
            // while rows where neither part can expand keep it gone after every toggle.
            bCollapse.visibility = if (!shouldShow) View.GONE else View.VISIBLE
        }
    }
}
