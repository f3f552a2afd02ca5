/*
 * Holds one assignment as the submit and view screens display it. Every field has a default, so
 * AssignmentUI() gives an empty placeholder. Its submission nests a SubmissionUI, which carries
 * its own ContentUI. Dates, grade and points are kept as display strings.
 */
package com.branelor.app.submit_assignment

import com.branelor.app.assignments.Attachment2

/** An assignment as the submit and view screens show it. [points] is its maximum score. */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val teacher: TeacherUI = TeacherUI(),
    val description: String = "",
    val instructions: String = "",
    val courseName: String = "",
    val topics: List<String> = emptyList(),
    val attachments: List<Attachment2> = emptyList(),
    val links: List<String> = emptyList(),
    val status: String = "",
    val type: String = "",
    val grade: String = "",
    val points: String = "",
    val dueDateTitle: String = "",
    val dueDate: String = "",
    val dueTime: String = "",
    val updatedAt: String = "",
    val createdTitle: String = "",
    val createdDate: String = "",
    val createdTime: String = "",
    val url: String = "",
    val requiresSubmission: Boolean = false,
    val submission: SubmissionUI = SubmissionUI()
) {
    /**
     * Returns points unchanged, so both names give the same string.
     */
    val maxPoints: String get() = points
}
