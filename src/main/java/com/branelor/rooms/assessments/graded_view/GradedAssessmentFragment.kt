/*
 * Shows the graded items of one assessment under a header built from navigation arguments.
 * initViewModel requests the items for the assessment id. initUI attaches the adapter and observes
 * the view model: gradedItems fills the list, closeScreen triggers a back press and
 * snackbarMessage shows a snackbar. initBinding hands the view model to the layout for data
 * binding.
 */
package com.branelor.rooms.assessments.graded_view

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import assessmentbinding.GradedAssessmentFragmentBinding
import assessmentui.AssessmentDetails
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import common.EventObserver
import gradedassessment.AdapterForGradedAssessment
import gradedassessment.GradedAssessmentFragmentArgs
import gradedassessment.GradedAssessmentViewModel
import app.util.AppUtils.showSnackbarTextDefault
import app.ui.NavigationViewModel

class GradedAssessmentFragment : BaseFragmentVM<GradedAssessmentFragmentBinding>() {

    override val viewModel by viewModels<GradedAssessmentViewModel> { viewModelFactory() }
    private val navArgs: GradedAssessmentFragmentArgs by navArgs()
    /**
     * Created with the fragment instance rather than its view, so the same adapter is reattached
     * if the view is recreated.
     */
    val adapter = AdapterForGradedAssessment()

    override fun getLayoutId() = R.layout.graded_assessment_fragment

    override fun initViewModel() {
        with(viewModel) {
            getGradedItem(navArgs.assessmentId)
        }
    }

    override fun initUI() {
        with(binding) {
            root.announceForAccessibility(getString(R.string.title_graded_assessment_fragment))

            // Header values come only from the navigation arguments, not from the loaded items.
            details = AssessmentDetails(navArgs.title, navArgs.subtitle, navArgs.date, navArgs.score)

            rvGradedItems.adapter = adapter
        }

        with(viewModel) {
            closeScreen.observe(viewLifecycleOwner, EventObserver {
                requireActivity().onBackPressed()
            })

            snackbarMessage.observe(viewLifecycleOwner, EventObserver<String> {
                showSnackbarTextDefault(binding.root, it, true)
            })

            // Each emission replaces the whole list shown by the adapter.
            gradedItems.observe(viewLifecycleOwner) { adapter.submitList(it) }
        }
    }

    override fun initBinding() {
        binding.viewModel = viewModel
    }

    override fun getBaseViewModel(): NavigationViewModel {
        return viewModel
    }

}
