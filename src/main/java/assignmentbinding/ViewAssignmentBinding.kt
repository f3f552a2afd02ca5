package assignmentbinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.submission.history.SubmitAssignmentViewModel
import classroombinding.SimpleDataBinding
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.HaveQuestionView
import com.branelor.minidokaid.R

/**
 * Binding of `view_assignment_fragment`: a turned-in assignment with its submission text, grade
 * and feedback, its attachments, the buttons row (its Cancel; nothing is turned in here, so the
 * primary button is hidden) and the question box for the teacher. The title follows [viewModel]'s assignment.
 */
class ViewAssignmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    /** The buttons row of the submission part. */
    class ButtonsLayout(root: View) {
        val primaryButton: Button = root.findViewById(R.id.primary_button)!!
        val secondaryButton: Button = root.findViewById(R.id.secondary_button)!!
    }

    /** The submission part of the screen. */
    class SubmissionLayout(root: View) {
        val buttonsLayout = ButtonsLayout(root)
    }

    val statusIcon: ImageView = view(R.id.status_icon)
    val assignmentTitle: TextView = view(R.id.assignment_title)
    val submissionText: TextView = view(R.id.submission_text)
    val gradeText: TextView = view(R.id.grade_text)
    val feedbackText: TextView = view(R.id.feedback_text)
    val recyclerView: RecyclerView = view(R.id.recycler_view)
    val attachmentsList: ExpandableAttachmentList = view(R.id.attachments_list)
    val actionButton: ExpandableAttachmentList = view(R.id.action_button)
    val haveQuestionView: HaveQuestionView = view(R.id.have_question_view)
    val submissionLayout = SubmissionLayout(root)

    var viewModel: SubmitAssignmentViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value != null && owner != null) value.assignment.observe(owner) { markDirty() }
            markDirty()
        }

    override fun bindValues() {
        assignmentTitle.text = viewModel?.assignment?.value?.title.orEmpty()
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
