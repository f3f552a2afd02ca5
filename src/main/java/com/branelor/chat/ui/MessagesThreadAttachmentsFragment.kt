/*
 * Shows a paged list of one chat thread's attachments and lets the user preview or download each
 * one. manageArgs points the view model's data source factory at the thread id from the navigation
 * arguments and refreshes it, and setUpView feeds each page the view model publishes into the
 * adapter. A download click remembers the attachment's url and row, then opens a create-document
 * picker, and the chosen destination starts the downloader. The downloader's listener, set at
 * construction, reads the public adapter, binding, downloader and position accessors to report the
 * outcome.
 */
package com.branelor.chat.ui

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.AttachmentsListBinding
import app.chat.listeners.AttachmentListener
import app.chat.thread.AttachmentDownloadListener
import app.chat.thread.AttachmentsPagedViewModel
import app.chat.thread.MessagesThreadAttachmentsFragmentArgs as MessagesThreadAttachmentsArgs
import models.Attachment
import app.ui.adapters.AttachmentListAdapter
import app.util.launchDocument
import chat.attachments.AttachmentDownloader
import com.branelor.chat.ui.models.MessageUI
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R

class MessagesThreadAttachmentsFragment : BaseFragmentVM<AttachmentsListBinding>(), AttachmentListener {
    override val layoutResId: Int
        get() = R.layout.messages_thread_attachments_fragment
    override val navigationViewModel: AttachmentsPagedViewModel by viewModels { provideViewModelFactory() }
    private val args: MessagesThreadAttachmentsArgs by navArgs()

    private val adapter = AttachmentListAdapter(this)
    private val downloader: AttachmentDownloader = AttachmentDownloader()
    /**
     * Holds the url of the attachment waiting for a destination; it is set in onDownloadClick and
     * read only when the picker returns.
     */
    private var pendingName = ""

    /** The list's adapter, its binding, the downloader and the row being downloaded, as the download's outcome reads them. */
    val attachmentsThreadAttachmentsAdapter get() = adapter
    /** The same adapter, taking the attachment pages the dispatcher passes untyped (PagedList<Nothing>). */
    @Suppress("UNCHECKED_CAST")
    val attachmentsAdapter get() = adapter as PagedListAdapter<Nothing, *>
    val attachmentsListBinding get() = binding
    val attachmentDownloader get() = downloader
    /**
     * Row index of the attachment being downloaded, set in onDownloadClick.
     */
    var attachmentPosition = 0

    /**
     * Runs at construction, before any view exists, so the listener keeps the fragment itself and
     * reads its accessors later.
     */
    init {
        downloader.listener = AttachmentDownloadListener(this)
    }

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created; a null uri (picker cancelled) starts no download.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
            if (uri != null) downloader.startDownloadTo(pendingName, uri, requireContext().applicationContext)
        }

    override fun manageArgs() {
        val id = args.threadId
        (navigationViewModel.dataSourceFactory).run {
            // The id is reassigned only when it differs, but refresh runs either way, so returning
            // to the same thread still reloads its pages.
            if (chatThreadId != id)
                chatThreadId = id
            refresh()
        }
    }

    override fun setUpView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        )
        // Bound to the view lifecycle so pages stop arriving once the view is destroyed.
        navigationViewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onAttachmentRemove(attachment: Attachment) {
        //TODO Implement
    }

    override fun onAttachmentClick(attachment: Attachment) {
        onPreviewClick(attachment)
    }

    override fun onDownloadClick(attachment: Attachment) {
        pendingName = attachment.url
        // indexOfFirst gives -1 when no row has that url, and a null current list gives 0; with
        // rows whose urls are a, b, c, clicking b gives 1.
        attachmentPosition = adapter.currentList?.indexOfFirst { it.url == attachment.url } ?: 0
        launchDocument(documentLauncher, attachment.fileName, attachment.mimeType)
    }

    override fun onMessageAttachmentClick(message: MessageUI, attachment: Attachment) {
        //TODO Implement
    }

    override fun onPreviewClick(attachment: Attachment) {
        val controller = findNavController()
        // The preview gets only the clicked attachment, so its start position is always 0.
        val attachments: Collection<Attachment> = listOf(attachment)
        val bundle = Bundle().apply {
            putParcelableArray("attachments", attachments.toTypedArray())
            putInt("position", ZERO)
        }
        controller.navigate(R.id.attachment_graph, bundle, null, null)
    }

    private companion object {
        private const val ZERO = 0
    }
}
