/*
 * A no-argument callback that notifies the submit screen's view model of the exit, then navigates
 * up one level.
 */
package app.submission.history

import androidx.navigation.fragment.findNavController
import com.branelor.app.submit_assignment.SubmitAssignmentFragment

class ExitSubmitAssignmentAction(
  private val fragment: SubmitAssignmentFragment
) : Function0<Unit> {

  override fun invoke() {
    fragment.viewModel.onExit()
    fragment.findNavController().navigateUp()
  }
}
