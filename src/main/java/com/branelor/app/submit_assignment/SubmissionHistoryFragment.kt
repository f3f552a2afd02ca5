/*
 * Shows a submission's history. manageArgs copies the arguments into the view model, initUI wires
 * the list and the due date to its LiveData, and initData calls setSubmission.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import app.submission.history.AssignmentSubmissionViewModel
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.SubmissionHistoryFragmentBinding

/**
 * The history of a submission (reached from the assignment screen with the arguments of
 * ViewSubmissionHistoryArgs: "submission" and "assignmentDueDate").
 */
class SubmissionHistoryFragment : BaseFragmentVM<SubmissionHistoryFragmentBinding>() {

    override val viewModel: AssignmentSubmissionViewModel by viewModels { viewModelFactory }

    /**
     * Created with the fragment, so one adapter serves every view the fragment inflates.
     */
    val adapter = SubmissionHistoryAdapter()

    override fun getLayoutId(): Int = R.layout.submission_history_fragment

    override fun manageArgs() {
        val arguments = requireArguments()
        // The untyped getParcelable is used, so its deprecation warning is silenced.
        @Suppress("DEPRECATION")
        arguments.getParcelable<SubmissionUI>("submission")?.let {
            viewModel.submission.value = it
            viewModel.submissionId = it.id
        }
        // A missing due date becomes an empty string.
        viewModel.mutableAssignmentDueDate.value = arguments.getString("assignmentDueDate").orEmpty()
    }

    override fun initUI() {
        binding.rvSubmissionHistory.adapter = adapter
        viewModel.assignmentDueDate.observe(viewLifecycleOwner) { binding.dueDateText.text = it }
        // Each new history list goes to submitList, which diffs it against the rows already shown.
        viewModel.mutableSubmissionHistories.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun initData() {
        viewModel.setSubmission()
    }
}
