/*
 * Hosts an assessment attempt. initViewModel loads the questions and saved answers for the id from
 * the navigation arguments, and initUI wires the list, the buttons and the observers.
 * Save-and-exit and submit both go through a confirmation dialog whose lambda calls the view
 * model, and the view model's one-shot events decide whether to warn or to leave the screen.
 */
package com.branelor.rooms.assessments.submit_view

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.observers2.LiveDataDispatcher
import app.ui.NavigationViewModel
import app.util.AppUtils
import assessmentbinding.SubmitAssessmentFragmentBinding
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import common.EventObserver

/**
 * Taking an assessment: the questions with their options; save and exit or submit, each after its
 * dialog; a save the server refuses offers to leave without saving.
 */
class SubmitAssessmentFragment : BaseFragmentVM<SubmitAssessmentFragmentBinding>() {

    override val viewModel: SubmitAssessmentViewModel by viewModels { viewModelFactory }
    private val navArgs: SubmitAssessmentFragmentArgs by navArgs()

    lateinit var questionsAdapter: QuestionsAdapter

    override fun getLayoutId(): Int = R.layout.submit_assessment_fragment

    override fun initViewModel() {
        viewModel.load(navArgs.assessmentId)
    }

    override fun initUI() {
        binding.root.announceForAccessibility(getString(R.string.title_submit_assessment_fragment))
        questionsAdapter = QuestionsAdapter(viewModel)
        binding.rvQuestions.adapter = questionsAdapter
        viewModel.questions.observe(viewLifecycleOwner, LiveDataDispatcher(QUESTIONS, this))

        binding.saveExitButton.setOnClickListener { showSaveAndExit() }
        binding.submitButton.setOnClickListener {
            // The bound reference viewModel::submit is stored in the dialog, so confirming calls
            // submit on this fragment's view model.
            SubmitAssessmentDialog().apply { onConfirm = viewModel::submit }
                .show(childFragmentManager, SubmitAssessmentDialog::class.java.simpleName)
        }
        // While a request runs, both buttons are disabled, so a second save or submit cannot start
        // before the first one answers.
        viewModel.isSaving.observe(viewLifecycleOwner) { saving ->
            binding.saveExitButton.isEnabled = !saving
            binding.submitButton.isEnabled = !saving
        }
        // The Boolean payload is ignored here; confirming the warning leaves through navigateUp
        // without storing anything.
        viewModel.unableToSave.observe(viewLifecycleOwner, EventObserver<Boolean> {
            UnableToSaveDialog().apply { onConfirm = { findNavController().navigateUp() } }
                .show(childFragmentManager, UnableToSaveDialog::class.java.simpleName)
        })
        // A stored submit (true) shows a snackbar before leaving; a stored save (false) leaves
        // without one.
        viewModel.closeScreen.observe(viewLifecycleOwner, EventObserver<Boolean> { submitted ->
            if (submitted) AppUtils.showSnackbarDefault(binding.root, R.string.assessment_submitted, false)
            findNavController().navigateUp()
        })

        // The system back press opens the save-and-exit dialog instead of leaving. The callback is
        // tied to the view's lifecycle, so it goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showSaveAndExit()
        })
    }

    private fun showSaveAndExit() {
        SaveAndExitDialog().apply { onExit = viewModel::saveAndExit }
            .show(childFragmentManager, SaveAndExitDialog::class.java.simpleName)
    }

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    companion object {
        // LiveDataDispatcher's kind for this screen's questions.
        private const val QUESTIONS = 14
    }
}
