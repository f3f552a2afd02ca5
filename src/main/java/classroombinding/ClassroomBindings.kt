/*
 * Registry of the class-space screens and list rows. Each entry pairs a layout resource id with
 * the constructor of the binding class that wraps a view inflated from that layout.
 * ClassroomDataBinderMapper reads this table to turn an inflated layout into its binding, so a
 * layout missing here gets no binding from that mapper.
 */
package classroombinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import assessmentbinding.GradedAssessmentFragmentBinding
import behaviorbinding.ActivityLogBinding
import behaviorbinding.StudentOverviewFragmentBinding
import databinding.BehaviorFragmentBinding
import databinding.StudentNotesFragmentBinding
import classinfobinding.ClassInfoBinding
import com.branelor.minidokaid.R
import streamsbinding.StreamsBinding
import classworkbinding.ClassworkListBinding
import databinding.AssessmentListItemBinding
import databinding.AssignmentListItemBinding
import databinding.SubmitAssignmentBinding
import databinding.ImageEditorBinding
import assignmentbinding.ViewAssignmentBinding
import assessmentbinding.SubmitAssessmentFragmentBinding
import we.AnnouncementStreamListItemBinding
import we.AssessmentStreamListItemBinding
import we.AssignmentStreamListItemBinding
import com.branelor.minidokaid.databinding.SubmissionHistoryFragmentBinding
import com.branelor.minidokaid.databinding.SubmissionHistoryItemBinding
import attachmentbinding.AttachmentViewerBinding

/** The class-space layouts and the bindings that wrap them. */
object ClassroomBindings {
    /**
     * Builds a new map on every call; ClassroomDataBinderMapper caches the result lazily. Each
     * constructor reference must accept a nullable DataBindingComponent and the root View. A new
     * class-space layout needs an entry here and a root tag that passes the mapper's check. If a
     * layout id appeared twice, mapOf would keep only the later pair.
     */
    fun all(): Map<Int, (DataBindingComponent?, View) -> ViewDataBinding> = mapOf(
        R.layout.graded_assessment_fragment to ::GradedAssessmentFragmentBinding,
        R.layout.class_info_fragment to ::ClassInfoBinding,
        R.layout.behavior_fragment to ::BehaviorFragmentBinding,
        R.layout.behavior_activity_log_fragment to ::ActivityLogBinding,
        R.layout.student_overview_fragment to ::StudentOverviewFragmentBinding,
        R.layout.student_notes_fragment to ::StudentNotesFragmentBinding,
        R.layout.submission_history_fragment to ::SubmissionHistoryFragmentBinding,
        R.layout.streams_fragment to ::StreamsBinding,
        R.layout.assignment_stream_list_item to ::AssignmentStreamListItemBinding,
        R.layout.assessment_stream_list_item to ::AssessmentStreamListItemBinding,
        R.layout.announcement_stream_list_item to ::AnnouncementStreamListItemBinding,
        R.layout.classwork_list_fragment to ::ClassworkListBinding,
        R.layout.assignment_list_item to ::AssignmentListItemBinding,
        R.layout.assessment_list_item to ::AssessmentListItemBinding,
        R.layout.submit_assignment_fragment to ::SubmitAssignmentBinding,
        R.layout.activity_image_editor to ::ImageEditorBinding,
        R.layout.view_assignment_fragment to ::ViewAssignmentBinding,
        R.layout.submit_assessment_fragment to ::SubmitAssessmentFragmentBinding,
        R.layout.submission_history_item to ::SubmissionHistoryItemBinding,
        R.layout.attachment_viewer_fragment to ::AttachmentViewerBinding
    )
}
