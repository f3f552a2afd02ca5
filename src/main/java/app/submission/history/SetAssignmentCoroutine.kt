/*
 * Loads an assignment by id through AssignmentResource and feeds each emitted result to
 * SetAssignmentCollector.
 */
package app.submission.history

import assignments.AssignmentResource

internal suspend fun SubmitAssignmentViewModel.setAssignment(assignmentId: String) {
    val flow = AssignmentResource(
        assignmentsRepository, assignmentId
    )
    flow.flow.collect(SetAssignmentCollector(this))
}
