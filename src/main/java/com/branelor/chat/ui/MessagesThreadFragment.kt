package com.branelor.chat.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import app.binding.ChatFragmentBinding
import app.chat.thread.FocusChangeListener
import app.chat.thread.MessagesObserver2
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ReportMessageNavAction
import app.chat.thread.ThreadCallbacks
import app.chat.thread.showMessageFailedToSendErrorBanner
import app.callbacks.ViewUpdateObserver
import app.observers2.LiveDataDispatcher
import app.ui.helpers.ObserverDispatcher
import app.observers2.UiObserver
import app.ui.adapters.MessagesThreadAdapter
import app.ui.adapters.RecipientListAdapter
import app.util.AppUtils
import chat.attachments.AttachmentDownloader
import chat.listeners.AttachmentListener
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import kotlinx.coroutines.launch
import models.Attachment
import app.submission.history.FragmentObserver as ThreadModeObserver
import app.ui.callbacks2.FragmentObserver as FlagResultObserver

/**
 * One chat thread: its messages, paged from the newest (the newest at the bottom), the sender box,
 * and, for a new thread, the recipient search. Opened with the "thread" argument (a ThreadUI) or,
 * for a new chat, without one. Message options (translate, show original, report, remove a flag),
 * a failed message's resend and delete, and message attachments are handled here.
 */
class MessagesThreadFragment : BaseFragmentVM<ChatFragmentBinding>(), AttachmentListener {

    override val viewModel: MessagesThreadViewModel by viewModels { provideViewModelFactory() }

    @JvmName("threadViewModel")
    fun getViewModel(): MessagesThreadViewModel = viewModel

    lateinit var messagesThreadAdapter: MessagesThreadAdapter
    lateinit var recipientsAdapter: RecipientListAdapter

    /** Writes a message attachment into the file the user picked. */
    val attachmentDownloader = AttachmentDownloader()

    /** The attachment whose download destination is being picked. */
    var selectedAttachment: Attachment? = null

    /** Sends messages in the background (MessageThreadWorker). */
    val workManager: WorkManager by lazy { WorkManager.getInstance(requireContext()) }

    /** Picks the file a message attachment is downloaded into ("create document"). */
    private val createDocument = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        ThreadCallbacks(this)
    )

    override fun getLayoutId(): Int = R.layout.message_thread_fragment

    override fun manageArgs() {
        val thread = threadArgument()
        if (thread != null && thread.id.isNotEmpty()) {
            viewModel.threadMode.value = MessagesThreadViewModel.ThreadMode.ExistingThread
            viewModel.setThread(thread)
        } else {
            viewModel.isNewThread.value = true
            viewModel.threadMode.value = MessagesThreadViewModel.ThreadMode.NewThread
            viewModel.searchRecipients("")
        }
    }

    @Suppress("DEPRECATION")
    private fun threadArgument(): ThreadUI? = arguments?.let {
        if (Build.VERSION.SDK_INT >= 33) it.getParcelable("thread", ThreadUI::class.java) else it.getParcelable("thread")
    }

    override fun setupViews() {
        val binding = requireBinding()
        binding.setFormatter(viewModel)
        binding.setFirstId(android.R.style.TextAppearance_Material_Title)
        binding.setSecondId(android.R.style.TextAppearance_Material_Subhead)

        messagesThreadAdapter = MessagesThreadAdapter(viewModel, this) { message -> showMessageOptions(message) }
        // The newest message is item 0 and sits at the bottom.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        binding.messageList.layoutManager = layoutManager
        binding.messageList.adapter = messagesThreadAdapter
        viewModel.threadDetails.observe(viewLifecycleOwner, MessagesObserver2(this, layoutManager))

        recipientsAdapter = RecipientListAdapter(viewModel)
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = recipientsAdapter
        binding.inputField.onFocusChangeListener = FocusChangeListener(this)
        binding.toolbar.setNavigationOnClickListener { viewModel.refreshSignal.value = Any() }
        // A tap on the thread's name opens its members.
        binding.headerView.setOnClickListener(app.submission.history.ClickHandler(1, this))
    }

    override fun bindViewModel() {
        // Recipients: filtered by the query (three characters or more), then by who may be
        // written to; the picked ones show as chips.
        val filter = LiveDataDispatcher(7, viewModel)
        // The list is filtered once the recipients are known (the filter passes a missing list on).
        viewModel.searchQuery.observe(viewLifecycleOwner) { if (viewModel.recipients.value != null) filter.onChanged(it) }
        viewModel.recipients.observe(viewLifecycleOwner) { filter.onChanged(viewModel.searchQuery.value ?: "") }
        viewModel.filteredRecipients.observe(viewLifecycleOwner, LiveDataDispatcher(6, this))
        viewModel.selectedRecipients.asLiveData().observe(viewLifecycleOwner, UiObserver(7, this))

        viewModel.threadModeLiveData.observe(viewLifecycleOwner, ThreadModeObserver(3, this))
        viewModel.sendResultView.observe(viewLifecycleOwner, FlagResultObserver(3, this))
        viewModel.refreshSignalView.observe(viewLifecycleOwner) { findNavController().popBackStack() }

        // A failed send shows the banner; banners arrive as string resources.
        viewModel.errorEventView.observe(viewLifecycleOwner) { status ->
            if (status == MessagesThreadViewModel.ReportStatus.Error) {
                viewModel.errorEvent.value = MessagesThreadViewModel.ReportStatus.Reset
                viewModel.showMessageFailedToSendErrorBanner()
            }
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { event ->
            val text = event.getContentIfNotHandled() as? Int
            if (text != null && text != 0) AppUtils.showSnackbarDefault(requireBinding().root, text, true)
        }
        // A new thread was created: the threads list reloads when it shows again.
        viewModel.isNewThread.observe(viewLifecycleOwner) { isNew ->
            if (isNew == false && threadArgument()?.id.isNullOrEmpty()) {
                setFragmentResult("messages_list_fragment_key", Bundle().apply { putBoolean("new_chat_created", true) })
            }
        }

        // The files picked for the next message show in the sender box.
        viewModel.selectedAttachmentsView.observe(viewLifecycleOwner, ObserverDispatcher(7, this))
        viewModel.attachmentsView.observe(viewLifecycleOwner, ViewUpdateObserver(this, 4))

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event -> onEvent(event) }
            }
        }

        requireBinding().senderBox.listener = object : com.branelor.chat.ui.sender_box.SenderCenterBox.Listener {
            override fun onButtonClicked() {
                val text = requireBinding().senderBox.text
                if (text.isNotBlank()) {
                    viewModel.sendText(text)
                    requireBinding().senderBox.clear()
                }
            }
        }
    }

    private fun onEvent(event: MessagesThreadViewModel.Event) {
        when (event) {
            is MessagesThreadViewModel.Event.MessageContentEvent -> viewModel.showTranslation(event.messageId, event.content)
            is MessagesThreadViewModel.Event.MessageEdited -> viewModel.showOriginal(event.message.id)
            // Report, or remove the flag of a flagged message.
            is MessagesThreadViewModel.Event.MessageDeleted -> {
                val message = event.message
                if (message.isFlagged) {
                    viewModel.selectedMessageId = message.id
                    RemoveMessageFlagBottomSheetDialog().also {
                        it.viewModel = viewModel
                        it.selectedFlag = message.id
                    }.show(childFragmentManager, RemoveMessageFlagBottomSheetDialog::class.simpleName)
                } else {
                    viewModel.navigate(ReportMessageNavAction(message, viewModel.threadLiveData.value))
                }
            }
            // A failed message: delete it or send it again.
            is MessagesThreadViewModel.Event.MessageResent -> MessageFailedBottomSheetDialog.Launcher.show(
                childFragmentManager,
                MessageReportAction(this, event),
                MessageRetryAction(this, event)
            )
            else -> Unit
        }
    }

    private fun showMessageOptions(message: MessageUI) {
        if (message.status == 2) {
            viewModel.handleAction(MessagesThreadViewModel.Action.MessageResend(message))
            return
        }
        MessageOptionsBottomSheetDialog().also {
            it.isFlagged = message.isFlagged
            it.isTranslated = message.isTranslated
            it.canTranslate = message.createdBy.userId != viewModel.roomInfo.userId
            it.onActionSelected = MessageOptionHandler(this, message)
        }.show(childFragmentManager, MessageOptionsBottomSheetDialog::class.simpleName)
    }

    override fun onAttachmentClick(message: MessageUI, attachment: Attachment) {
        AttachmentOptionsBottomSheetDialog().also { sheet ->
            sheet.hasAttachments = true
            sheet.showImageOption = message.isFlagged
            sheet.onOptionSelected = { id ->
                when (id) {
                    R.id.btn_download_attachment -> downloadAttachment(attachment)
                    R.id.btn_preview_attachment -> startActivity(
                        Intent(Intent.ACTION_VIEW, android.net.Uri.parse(attachment.url))
                    )
                    R.id.btn_remove_flag_attachment -> {
                        viewModel.selectedMessageId = message.id
                        viewModel.removeFlag()
                    }
                }
            }
        }.show(childFragmentManager, AttachmentOptionsBottomSheetDialog::class.simpleName)
    }

    /** Lets the user pick where the attachment is saved; ThreadCallbacks writes it there. */
    private fun downloadAttachment(attachment: Attachment) {
        selectedAttachment = attachment
        createDocument.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(attachment.mimeType.ifEmpty { "*/*" })
                .putExtra(Intent.EXTRA_TITLE, attachment.fileName.ifEmpty { attachment.name })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.threadId.value?.takeIf { it.isNotEmpty() }?.let { viewModel.repository.stopSocket(it) }
    }
}
