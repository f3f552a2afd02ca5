/*
 * Shows one assessment card. Its three text views are found at construction, and setting the
 * assessment calls markDirty. bindValues then copies the title, the formatted due date and the
 * status into the views; viewModel is held but not read here.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import classwork.ui.ClassworkListViewModel
import com.branelor.minidokaid.R
import items.ClassworkItem

/** Binding of `assessment_list_item`, an assessment card of the classwork list. */
class AssessmentListItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val assessmentTitle: TextView = view(R.id.assessment_title)
    val assessmentDue: TextView = view(R.id.assessment_due)
    val assessmentStatus: TextView = view(R.id.assessment_status)

    var viewModel: ClassworkListViewModel? = null
    var assessment: ClassworkItem.Assessment? = null
        set(value) {
            field = value
            markDirty()
        }

    init {
        attach()
    }

    override fun bindValues() {
        // With no assessment set, nothing is written and the views keep whatever they showed
        // before.
        val item = assessment ?: return
        assessmentTitle.text = item.title
        assessmentDue.text = root.context.getString(R.string.classwork_due, item.dueDate)
        assessmentStatus.text = item.status
    }
}
