/*
 * Navigation action to the submitAssignment destination. It carries the assignment id as a string
 * argument in a new Bundle built on each read of arguments.
 */
package app.submission.history

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.minidokaid.R

data class SubmitAssignmentAction(val assignmentId: String) : NavDirections {

  override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS") get() {
      val result = Bundle()
      result.putString("assignmentId", assignmentId)
      return result
    }

  override val actionId = R.id.submitAssignment

  override fun toString(): String = "SubmitAssignment(assignmentId=$assignmentId)"
}
