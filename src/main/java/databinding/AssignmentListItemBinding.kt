/*
 * Shows one assignment card and opens that assignment on tap. Setting the assignment calls
 * markDirty, and bindValues writes the title, due date and description. The attachment list and
 * collapse button are found but not written in this binding.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.settings.models.AuthServiceUser
import classroombinding.SimpleDataBinding
import classwork.ui.ClassworkListViewModel
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.minidokaid.R
import items.ClassworkItem

/** Binding of `assignment_list_item`, an assignment card of the classwork list; a tap on it opens the assignment. */
class AssignmentListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val assignmentTitle: TextView = view(R.id.assignment_title)
    val assignmentDue: TextView = view(R.id.assignment_due)
    val description: ExpandableTextView = view(R.id.description)
    val attachments: ExpandableAttachmentList = view(R.id.attachments)
    val bCollapse: View = view(R.id.b_collapse)

    var viewModel: ClassworkListViewModel? = null
    var authUser: AuthServiceUser? = null
    var assignment: ClassworkItem.Assignment? = null
        set(value) {
            field = value
            markDirty()
        }

    init {
        // The listener reads assignment and viewModel at tap time, so it uses whatever values are
        // set then. If either one is null, the tap does nothing.
        root.setOnClickListener { assignment?.let { viewModel?.openAssignment(it) } }
        attach()
    }

    override fun bindValues() {
        val item = assignment ?: return
        assignmentTitle.text = item.title
        assignmentDue.text = root.context.getString(R.string.classwork_due, item.dueDate)
        description.text = item.description
    }
}
