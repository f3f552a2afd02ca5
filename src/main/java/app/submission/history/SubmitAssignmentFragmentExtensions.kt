package app.submission.history

import com.branelor.app.submit_assignment.SubmitAssignmentFragment

/** The assignment screen's view model, in the call form its click handler uses. */
fun SubmitAssignmentFragment.getViewModel(): SubmitAssignmentViewModel = viewModel
