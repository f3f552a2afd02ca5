/*
 * Navigation step from a thread to the assignment submission graph. It passes the assignment id as
 * the only Bundle argument, under the key "assignmentId".
 */
package app.chat.thread

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.minidokaid.R

class ThreadToSubmitAssignmentNavAction(val assignmentId: String) : NavDirections {
  override val actionId: Int = R.id.action_threadFragment_to_submit_assignment_nav_graph

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("assignmentId", this.assignmentId)
      return result
    }

  /**
   * Two actions are equal exactly when their assignment ids are equal, and hashCode uses only that
   * id, so equal actions hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThreadToSubmitAssignmentNavAction) return false
    if (assignmentId != other.assignmentId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = assignmentId.hashCode()
    return result
  }

  override fun toString(): String {
    return "ActionThreadFragmentToSubmitAssignmentNavGraph(assignmentId=$assignmentId)"
  }
}
