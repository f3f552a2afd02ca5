/*
 * Shows one assignment, fetched by the id from the navigation arguments, and ties the view model's
 * LiveData and flows to UI observers bound to the view lifecycle. Two coroutine collectors run
 * while the view lifecycle is at least CREATED. One turns view events into snackbars and navigates
 * up on dismiss. The other enqueues one WorkManager job per emitted message id and watches that
 * job's WorkInfo. Back presses and the secondary button both call updateHasUnsavedChanges instead
 * of leaving the screen directly.
 */
package com.branelor.app.submit_assignment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n_2
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import app.callbacks.MainClickListener
import app.callbacks.ScreenEventObserver
import app.callbacks.ViewUpdateObserver
import app.observers.ObserverCallback
import app.observers.ObserverCallback2
import app.observers2.LiveDataDispatcher
import app.observers2.ScreenObserver
import app.observers2.UiObserver
import app.ui.helpers.ObserverDispatcher
import app.ui.callbacks2.FragmentClickListener
import app.ui.NavigationViewModel
import app.util.AppUtils
import app.submission.history.AssignmentAttachmentAdapter
import app.submission.history.SubmitAssignmentViewModel
import app.submission.history.SubmitAssignmentViewModel.ViewEvent
import app.submission.history.ViewAssignmentFragmentArgs
import assignmentbinding.ViewAssignmentBinding

class ViewAssignmentFragment : BaseFragmentVM<ViewAssignmentBinding>() {

    /**
     * Scoped to this fragment and built by the factory from BaseFragmentVM; getAssignmentViewModel
     * and assignmentViewModel both return this same instance.
     */
    override val viewModel: SubmitAssignmentViewModel by viewModels { viewModelFactory() }
    private val navArgs: ViewAssignmentFragmentArgs by navArgs()
    /**
     * Lazy because requireContext throws before the fragment is attached; the first access happens
     * inside the message-id collector, after the view exists.
     */
    private val workManager by lazy { WorkManager.getInstance(requireContext()) }

    /**
     * Set in initUI; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AssignmentAttachmentAdapter


    override fun getLayoutId(): Int = R.layout.view_assignment_fragment

    override fun initUI() {

        // Screen readers speak the screen title each time initUI runs.
        binding.root.announceForAccessibility(getString(R.string.title_view_assignment_fragment))

        binding.actionButton.setOnClickListener(FragmentClickListener(2, this))

        binding.attachmentsList.setOnClickListener(MainClickListener(2, this))

        // Cancel leaves as back does (the screen turns nothing in: its primary button stays hidden).
        binding.submissionLayout.buttonsLayout.secondaryButton.setOnClickListener { getAssignmentViewModel().updateHasUnsavedChanges() }

        getAssignmentViewModel().errorMessage.observe(
            viewLifecycleOwner,
            ObserverCallback(4, this)
        )

        getAssignmentViewModel().successMessage.observe(
            viewLifecycleOwner,
            ObserverCallback2(3, this)
        )

        binding.haveQuestionView.setOnSendMessageClickListener { questionText ->
            getAssignmentViewModel().sendMessage(questionText)
        }

        getAssignmentViewModel().userRole.observe(
            viewLifecycleOwner,
            LiveDataDispatcher(4, this)

        )
        // Collection pauses while the view lifecycle is below CREATED and is cancelled when that
        // lifecycle is destroyed, so each recreated view starts a fresh collector.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            getAssignmentViewModel().viewEvents.collect { event ->
                when (event) {
                    is ViewEvent.DismissEvent -> {
                        AppUtils.showSnackbarDefault(
                            view = binding.root,
                            messageInt = R.string.submit_assignment_success
                        )
                        // A dismiss event leaves the screen; a sent message just shows the
                        // snackbar.
                        findNavController().navigateUp()
                    }
                    is ViewEvent.MessageSentEvent -> {
                        AppUtils.showSnackbarDefault(
                            view = binding.root,
                            messageInt = R.string.message_sent
                        )
                    }
                }

            }
        }
        getAssignmentViewModel().screenState.observe(viewLifecycleOwner, ScreenObserver(4, this))
    // A new adapter is built on every initUI call, replacing the one from any earlier view.
    adapter = AssignmentAttachmentAdapter(getAssignmentViewModel())
    binding.recyclerView.adapter = adapter

    getAssignmentViewModel().attachments.observe(
    viewLifecycleOwner,
    n_2(8, this)
    )

    // Enqueue a worker for each emitted message id and observe its progress.
    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
    getAssignmentViewModel().enqueWorkRequest.collect { messageId ->
    val workRequest = OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>()
    .setInputData(workDataOf("message_id" to messageId))
    .build()
    workManager.enqueue(workRequest)

    // The observer is bound to viewLifecycleOwner, so WorkInfo updates stop reaching the fragment
    // when the view is destroyed, while WorkManager keeps the enqueued job itself.
    workManager.getWorkInfoByIdLiveData(workRequest.id).observe(viewLifecycleOwner, ScreenEventObserver(2, this@ViewAssignmentFragment))
    }
    }

        getAssignmentViewModel().uiState.observe(viewLifecycleOwner, UiObserver(5, this))
        getAssignmentViewModel().uiEvent.observe(viewLifecycleOwner, ObserverDispatcher(4, this))
        getAssignmentViewModel().viewUpdate.observe(viewLifecycleOwner, ViewUpdateObserver(this, 2))


        // Enabled from the start and tied to viewLifecycleOwner, so it takes every back press
        // while the view exists; leaving then depends on how the view model handles
        // updateHasUnsavedChanges.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getAssignmentViewModel().updateHasUnsavedChanges()
                }
            })
    }


    override fun loadAssignment() {

        // The fetch starts before the binding gets its lifecycle owner; binding expressions only
        // observe LiveData once that owner is set.
        getAssignmentViewModel().fetchAssignment(navArgs.assignmentId)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = getAssignmentViewModel()
    }

    /**
     * Only touches views: collapses the attachment list and resets the action button, without
     * calling the view model.
     */
    fun resetAttachmentList() {
        ExpandableAttachmentList.collapse(binding.attachmentsList)
        binding.actionButton.reset()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun getAssignmentViewModel(): SubmitAssignmentViewModel = viewModel

    /**
     * Without the JvmName, this getter and getAssignmentViewModel() would both compile to
     * getAssignmentViewModel and clash on the JVM.
     */
    @get:JvmName("assignmentViewModelProperty")
    val assignmentViewModel: SubmitAssignmentViewModel get() = viewModel
}
