/*
 * Holds the submit-assignment screen and copies the assignment and screen state into its views. It
 * also keeps the comment field and the view model's comment LiveData in step both ways. Each state
 * setter stores its value and calls markDirty, and bindValues then reads them all. Setting vm
 * subscribes to the submit mode, the turned-in flag and the comment under the binding's
 * lifecycleOwner, so that owner must be set before vm or none of the three is followed. The submit
 * button calls turnIn on whichever vm is current when it is tapped.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.submission.history.SubmitAssignmentViewModel
import app.submission.history.SubmitMode
import classroombinding.SimpleDataBinding
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.HaveQuestionView
import com.branelor.minidokaid.R

/**
 * Binding of `submit_assignment_fragment`: the assignment's details and attachments, the comment
 * and the student's files, the turn-in button (its label follows the submit mode) and the
 * question box for the teacher.
 */
class SubmitAssignmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    /** The error banner of a failed send: retry and cancel. */
    class ErrorBanner(root: View) {
        /**
         * Looked up with !! on the screen's root, so building the binding throws at once if the
         * layout lacks the banner or either of its buttons.
         */
        val banner: View = root.findViewById(R.id.error_banner)!!
        val retryButton: Button = root.findViewById(R.id.banner_retry_button)!!
        val cancelButton: Button = root.findViewById(R.id.banner_cancel_button)!!
    }

    class BannerLayout(root: View) {
        val errorBanner = ErrorBanner(root)
    }

    val contentLayout: ViewGroup = view(R.id.content_layout)
    /** Shown while the submission is being sent. */
    val loadingImage: View = view(R.id.loading_image)
    val assignmentTitle: TextView = view(R.id.assignment_title)
    val teacherName: TextView = view(R.id.teacher_name)
    val dueText: TextView = view(R.id.due_text)
    val instructionsText: TextView = view(R.id.instructions_text)
    val assignmentAttachmentsRecyclerView: RecyclerView = view(R.id.assignment_attachments_recycler_view)
    val commentInput: EditText = view(R.id.comment_input)
    val attachmentsList: ExpandableAttachmentList = view(R.id.attachments_list)
    val addFilesAndLinksAttachmentsView: ExpandableAttachmentList = view(R.id.add_files_and_links_attachments_view)
    val submitButton: Button = view(R.id.submit_button)
    val messageListView: HaveQuestionView = view(R.id.message_list_view)
    val bannerLayout = BannerLayout(root)
    val teacherHintView: com.branelor.app.submit_assignment.TeacherHintView = view(R.id.teacher_hint_view)

    var assignment: AssignmentUI? = null
        set(value) {
            field = value
            markDirty()
        }
    var screenView: SubmitAssignmentViewModel.ScreenView = SubmitAssignmentViewModel.ScreenView()
        set(value) {
            field = value
            markDirty()
        }
    var canSendMessages: Boolean = false
        set(value) {
            field = value
            markDirty()
        }
    var vm: SubmitAssignmentViewModel? = null
        set(value) {
            field = value
            val owner = lifecycleOwner
            if (value != null && owner != null) {
                value.mutableSubmitMode.observe(owner) { markDirty() }
                value.isTurnedIn.observe(owner) { markDirty() }
                // Writes into the field only when the text differs, and together with the matching
                // check in the TextWatcher this stops a loop. Example: the user types "a" and the
                // watcher sets the LiveData to "a". This observer then sees "a" equal to the
                // field's text and leaves it, so no second afterTextChanged follows.
                value.mutableCommentInput.observe(owner) { text ->
                    if (text != null && text != commentInput.text.toString()) commentInput.setText(text)
                }
            }
            markDirty()
        }

    init {
        assignmentAttachmentsRecyclerView.layoutManager = LinearLayoutManager(root.context)
        submitButton.setOnClickListener { vm?.turnIn() }
        commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Only pushes a changed value, and a null Editable becomes a null comment.
                vm?.mutableCommentInput?.let { if (it.value != s?.toString()) it.value = s?.toString() }
            }
        })
        attach()
    }

    override fun bindValues() {
        // Visibility is set before the early return below, so it still follows screenView and
        // canSendMessages while no assignment is set. INVISIBLE keeps the root's space, unlike
        // GONE.
        root.visibility = if (screenView.isScreenVisible) View.VISIBLE else View.INVISIBLE
        messageListView.visibility = if (canSendMessages) View.VISIBLE else View.GONE
        // Without an assignment, the texts, attachments and button label keep whatever they showed
        // before.
        val item = assignment ?: return
        assignmentTitle.text = item.title
        teacherName.text = root.context.getString(R.string.submit_assignment_teacher, item.teacher.fullName)
        dueText.text = root.context.getString(R.string.submit_assignment_due, item.dueDateTitle, item.dueDate, item.dueTime)
        instructionsText.text = item.instructions
        // The assignment's own files and links, all shown (the recycler lists the student's work).
        attachmentsList.setAttachments(item.attachments.map { classroom.Attachment2(it.id, it.fileName, it.publicUrl, it.mimeType, null, it.isFlagged) })
        ExpandableAttachmentList.update(attachmentsList)
        val turnedIn = vm?.isTurnedIn?.value == true
        // The turned-in check wins: with isTurnedIn true and mode MarkAsDone, the label is
        // resubmit. A null isTurnedIn counts as not turned in, and a null vm gives submit.
        submitButton.setText(
            when {
                turnedIn -> R.string.resubmit
                vm?.mutableSubmitMode?.value == SubmitMode.MarkAsDone -> R.string.mark_as_done
                else -> R.string.submit
            }
        )
    }
}
