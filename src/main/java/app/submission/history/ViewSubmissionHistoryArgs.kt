/*
 * Navigation directions to the submission-history destination. A fresh Bundle holding the
 * submission and the due date is built each time arguments is read.
 */
package app.submission.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.minidokaid.R
import java.io.Serializable

data class ViewSubmissionHistoryArgs(
    val submission: SubmissionUI,
    val assignmentDueDate: String,
) : NavDirections {
    override val actionId: Int = R.id.viewSubmissionHistory

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The interface check is made on SubmissionUI's class at runtime. Parcelable wins over
            // Serializable, and a class that is neither throws UnsupportedOperationException as
            // soon as arguments is read.
            if (Parcelable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                result.putParcelable("submission", submission as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubmissionUI::class.java)) {
                result.putSerializable("submission", submission as Serializable)
            } else {
                throw UnsupportedOperationException(
                    SubmissionUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                )
            }

            result.putString("assignmentDueDate", assignmentDueDate)

            return result
        }

    /**
     * This replaces the data class's default text and labels the instance ViewSubmissionHistory.
     */
    override fun toString(): String =
        "ViewSubmissionHistory(submission=$submission, assignmentDueDate=$assignmentDueDate)"
}
