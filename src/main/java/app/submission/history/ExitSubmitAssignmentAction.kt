package app.submission.history

import androidx.activity.p_2
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

/**
 * Each call notifies the view model of the exit before navigating.
 */
class ExitSubmitAssignmentAction(
  private val fragment: SubmitAssignmentFragment
) : Function0<Unit> {

  override fun invoke() {
    fragment.viewModel.onExit()
    p_2.J(fragment).o()
  }
}
