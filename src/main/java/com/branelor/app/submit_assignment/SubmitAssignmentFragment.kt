/*
 * Drives the assignment turn-in screen by wiring data-binding views and click listeners to
 * SubmitAssignmentViewModel in initUI, observing its LiveData and flows against viewLifecycleOwner
 * so each subscription ends with the view. loadAssignment asks the view model for the assignment
 * named by the navigation argument and then binds the view model into the layout. Navigation,
 * snackbars and the back press are driven by view-model events. Message ids from the view model
 * are handed to WorkManager, and finished work triggers a message-thread refresh. The attachment
 * input views are reset when a navigation event's invoke returns true, when a message is
 * submitted, or when the content area is tapped.
 */
package com.branelor.app.submit_assignment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.HaveQuestionView
import com.branelor.minidokaid.R
import databinding.SubmitAssignmentBinding
import extensions.showSnackbar
import app.submission.history.AssignmentAttachmentAdapter
import app.submission.history.SubmitAssignmentFragmentArgs
import app.submission.history.SubmitAssignmentViewModel
import app.submission.history.SubmitAssignmentViewModel.ViewEvent

class SubmitAssignmentFragment : BaseFragmentVM<SubmitAssignmentBinding>() {

    override fun getLayoutId() = R.layout.submit_assignment_fragment

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Scoped to this fragment and built by the factory from getViewModelFactory; it overrides the
     * base class's viewModel property.
     */
    override val viewModel: SubmitAssignmentViewModel by viewModels { getViewModelFactory() }
    /**
     * Supplies assignmentId, which loadAssignment passes to the view model.
     */
    private val args: SubmitAssignmentFragmentArgs by navArgs()

    /**
     * Assigned in initUI before the attachments observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AssignmentAttachmentAdapter

    /**
     * Resolved on first use inside the enqueue collector rather than at construction, since
     * requireContext throws while the fragment is not attached.
     */
    private val workManagerProvider by lazy {
        WorkManager.getInstance(requireContext())
    }

    override fun initUI() {
        // Lets screen-reader users hear the screen title when the view is set up.
        binding.root.announceForAccessibility(getString(R.string.title_submit_assignment_screen))
        binding.addFilesAndLinksAttachmentsView.setOnClickListener {
            viewModel.showFilePickerDialog()
        }
        binding.attachmentsList.setOnClickListener {
            viewModel.showSubmissionInformation()
        }

        viewModel.assignment.observe(viewLifecycleOwner) { assignment ->
            binding.assignment = assignment
        }

        viewModel.toggleFTUB.observe(viewLifecycleOwner) {
            // Only a non-null result from getContentIfNotHandled is applied.
            it.getContentIfNotHandled()?.let { showFTUB ->
                viewModel.setFtubViewSettings(showFTUB)
            }
        }

        binding.messageListView.setOnSendMessageClickListener(object :
            HaveQuestionView.OnSendMessageClickListener {
            override fun onSendMessageClick(questionText: String) {
                viewModel.sendMessage(questionText)
            }
        })

        viewModel.screenView.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { screenViewItem ->
                screenViewItem.apply {
                    // A screen item with hasSubmitted or isArchived set closes the screen by
                    // navigating up; any other item is bound to the layout.
                    if (hasSubmitted || isArchived) {
                        findNavController().navigateUp()
                    } else {
                        binding.screenView = this
                    }
                }
            }
        }

        // Collected only while the view is at least STARTED. DismissEvent shows the success
        // snackbar before navigating up, MessageSentEvent only shows a snackbar, and other event
        // types are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.viewEvent.collect { viewEvent ->
                when (viewEvent) {
                    is ViewEvent.DismissEvent -> {
                        binding.root.showSnackbar(
                            R.string.submit_assignment_success,
                            false
                        )
                        findNavController().navigateUp()
                    }
                    is ViewEvent.MessageSentEvent -> {
                        binding.root.showSnackbar(R.string.message_sent, false)
                    }
                    else -> Unit
                }
            }
        }

        // The view model's messages (a failed load or turn-in) show as a snackbar.
        viewModel.userRole.observe(viewLifecycleOwner, app.observers2.ScreenObserver(3, this))

        viewModel.messageThreadUiModel.observe(viewLifecycleOwner) { messageThreadUi ->
            binding.canSendMessages = messageThreadUi.canSendMessages
        }

        adapter = AssignmentAttachmentAdapter(viewModel)
        binding.assignmentAttachmentsRecyclerView.adapter = adapter
        // The student's work (what is turned in, with the files and links just picked) lists in
        // the adapter; a tap on one opens the attachment viewer at it.
        viewModel.attachments.observe(viewLifecycleOwner, app.observers2.UiObserver(4, this))
        viewModel.attachmentsResult.observe(viewLifecycleOwner, app.submission.history.ObserverHandler(0, this))
        viewModel.assignmentNavigationEvent
            .observe(viewLifecycleOwner, {
                it.getContentIfNotHandled()?.let { navigationEvent ->
                    navigationEvent.apply {
                        // invoke receives the activity, view model and root view, and only a true
                        // result resets the attachment views.
                        if (invoke(requireActivity(), viewModel, binding.root)) {
                            resetAttachmentsView()
                        }
                    }
                }
            })
        // A tap on the content area also clears both attachment views.
        binding.contentLayout.setOnClickListener {
            resetAttachmentsView()
        }

        viewModel.connectSisLmsNavigation.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { directions ->
                findNavController().navigate(directions)
            }
        }

        // launchWhenStarted pauses collection while the lifecycle is below STARTED and cancels it
        // when the view is destroyed, so ids emitted while stopped wait until the fragment restarts.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val flow = viewModel.enqueWorkRequest

            // Each emitted id gets its own work request and its own WorkInfo observer, so two sent
            // messages enqueue two independent jobs.
            flow.collect { requestMessageId ->
                // Hand the message id to the worker and watch the request's progress
                val workRequest: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<AssignmentMessageThreadWorker>()
                        .setInputData(
                            workDataOf(
                                "message_id" to requestMessageId
                            )
                        ).build()
                workManagerProvider.enqueue(workRequest)
                // isFinished is true for SUCCEEDED, FAILED and CANCELLED alike, so the thread
                // refreshes after a failed job too. A null info is ignored.
                workManagerProvider.getWorkInfoByIdLiveData(workRequest.id).observe(
                    viewLifecycleOwner,
                    Observer { info ->
                        if (info?.state?.isFinished == true) {
                            viewModel.refreshMessageThread()
                        }
                    })
            }
        }

        viewModel.messageSubmitted.observe(viewLifecycleOwner) { submitted ->
            if (submitted) {
                resetAttachmentsView()
            }
        }

        viewModel.teacherAvatarNavigation.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { directions ->
                findNavController().navigate(directions)
            }
        }
        // Copies isActive onto the bound screen item's visibility flag.
        viewModel.uiModel.observe(viewLifecycleOwner) { viewUiModel ->
            binding.screenView.isScreenVisible = viewUiModel.isActive
        }

        // Unsaved changes ask before leaving (ExitSubmitAssignmentAction); none leave at once.
        viewModel.hasUnsavedChanges.observe(viewLifecycleOwner, app.observers.ObserverCallback2(2, this))
        // Back presses are routed through the view model
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // The callback is enabled from creation and removed with the view lifecycle. While
                // it is registered, a back press does not pop the screen and only calls
                // dropAssignment.
                override fun handleOnBackPressed() {
                    viewModel.dropAssignment()
                }
            })
    }

    /**
     * Starts the load for the argument's id and gives the binding a lifecycle owner so LiveData
     * expressions in the layout update. The view model is then exposed to the layout as vm.
     */
    override fun loadAssignment() {
        viewModel.loadAssignment(args.assignmentId)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.vm = viewModel
    }

    /**
     * Clears both attachment input views; it is called after a true navigation result, after a
     * submitted message and on a content-area tap.
     */
    fun resetAttachmentsView() {
        binding.attachmentsList.reset()
        binding.addFilesAndLinksAttachmentsView.reset()
    }
}
