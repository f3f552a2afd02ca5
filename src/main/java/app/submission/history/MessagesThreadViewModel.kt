package app.submission.history

import androidx.navigation.fragment.findNavController
import com.branelor.app.submit_assignment.ViewAssignmentFragment

/**
 * Leaving the view-assignment screen once the exit is confirmed: the view model drops the
 * uploads that were not turned in, then the screen navigates up.
 */
class MessagesThreadViewModel(
  private val fragment: ViewAssignmentFragment
) : Function0<Unit> {

  override fun invoke() {
    fragment.viewModel.onExit()
    fragment.findNavController().navigateUp()
  }
}
