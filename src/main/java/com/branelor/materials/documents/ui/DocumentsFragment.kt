/*
 * Shows the documents of the current folder in a list, with a breadcrumb trail, a search box in
 * the toolbar and a bottom sheet of actions for each row. A row tap goes through the adapter
 * callback and is mapped to DocumentOptions. Details go straight to navigation. Options open a
 * DocumentsBottomSheetDialog, and its choices come back through documentClickListener. That
 * listener stores selectedDocument, which the view-state observer later reads to word the delete
 * messages. The list, breadcrumb and messages are all driven by observers on the view model that
 * initUI sets up.
 */
package com.branelor.materials.documents.ui

import actions.AdapterAction
import mappers.DocumentDetailMapper
import com.branelor.materials.documents.DocumentAction as SheetAction
import adapters.DocumentsAdapter
import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.core_ui.ViewState
import com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R
import common.BREADCRUMB
import com.branelor.materials.documents.ui.ViewStateObserver
import crumbs.BreadCrumbItem
import databinding.DocumentsBinding
import documents.DocumentsListViewModel
import documents.DownloadCallback
import documents.OpenDocument
import documents.SearchExpandListener
import documents.SearchQueryListener
import documents.ShowDocumentDetail
import documents.ViewDetailsMenuListener
import documents.downloadFollowUp
import extensions.sanitizeFileName
import extensions.showSnackbarDefault
import extensions.showSnackbarSimple
import extensions.showSnackbarText
import files.DocumentType
import files.DownloadFileManager
import com.branelor.app.extensions.isNull
import com.branelor.app.extensions.isTrue
import com.branelor.app.extensions.isValidId
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.FlagViewModel
import timber.log.Timber

/**
 * The lateinit dependencies below have no initializer here and must be assigned before
 * setupAdapter, initUI or the sheet listener touch them; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class DocumentsFragment : BaseFragmentVM<DocumentsBinding>() {

    override lateinit var viewModel: DocumentsListViewModel
    lateinit var sharedMenuViewModel: FlagViewModel
    lateinit var mapper: DocumentDetailMapper
    lateinit var downloadFileManager: DownloadFileManager
    lateinit var adapter: DocumentsAdapter
    lateinit var searchView: SearchView
    lateinit var searchItem: MenuItem
    /**
     * Assigned only by documentClickListener, so a delete success or delete error state reaching
     * the observer before any sheet action fails because this is still uninitialized.
     */
    lateinit var selectedDocument: DocumentOptions
    var pendingJob: Job? = null

    override fun getLayoutId(): Int =
        R.layout.documents_fragment

    /**
     * A value of 0 means no folder was given: initUI only passes it to the view model when it is
     * non-zero.
     */
    var folderId: Long = 0L
    /**
     * Mirrors the folder id of the last list the view model emitted.
     */
    var currentFolderId: Long? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun setupAdapter() {
        // The guard keeps one adapter across view recreation; initListeners likewise only attaches
        // it when the RecyclerView does not already hold a DocumentsAdapter.
        if (!this::adapter.isInitialized) {
            adapter = DocumentsAdapter(viewModel) { documentAction ->
                val inputDocument = documentAction.document
                // Both branches need the options form, so the mapping is done once before
                // choosing.
                val document = mapper.toOptions(inputDocument)
                when (documentAction){
                    is AdapterAction.Details -> {
                        viewModel.navigate(ShowDocumentDetail(document))
                    }
                    is AdapterAction.Options -> {
                        // A null classes value, data or code leaves the whole chain null, which
                        // counts as not folder mode here, the same as an empty code.
                        // A folder's row is in folder mode too: it has no file to download or delete as one.
                        val isFolderMode = isTrue(viewModel.classes.value?.data?.classId?.isNotEmpty()) || document.isFolder
                        // A new sheet is made per tap and is wired to documentClickListener; for
                        // example, a class code of "A1" makes any row folder mode, while no class
                        // data and a file row leaves it off.
                        val dialog = DocumentsBottomSheetDialog()
                        dialog.documentOptions = document
                        dialog.actionListener = documentClickListener
                        dialog.isFolderMode = isFolderMode
                        dialog.show(childFragmentManager, DocumentsBottomSheetDialog::class.simpleName)
                    }
                }
            }
        }
    }

    /**
     * Held as a function value so it can be handed to the sheet. The document is stored first so
     * later state messages can name it.
     */
    val documentClickListener: (action: SheetAction) -> Unit = { action ->
        selectedDocument = action.document

        when (action) {
            is SheetAction.ViewDetails -> {
                viewModel.navigate(OpenDocument(selectedDocument.id.toString()))
            }

            is SheetAction.Download -> {
                // The callback is registered before the download starts so it is in place when the
                // download ends; onStop removes it again.
                downloadFileManager.register(requireContext(), DownloadCallback(this@DocumentsFragment))
                downloadFileManager.download(
                    requireContext(),
                    sanitizeFileName(selectedDocument.name),
                    selectedDocument.url
                )
                // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch {
                    downloadFollowUp()
                }
            }

            is SheetAction.Edit -> viewModel.navigate(OpenDocument(selectedDocument.id.toString()))

            is SheetAction.Delete -> viewModel.deleteDocument(selectedDocument)

            else -> {}
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = requireActivity()
        // Unregistering only a set receiver and then clearing it keeps a later onStop from
        // unregistering twice, which Android rejects with IllegalArgumentException.
        downloadFileManager.receiver?.let { activity.unregisterReceiver(it) }
        downloadFileManager.receiver = null
    }

    override fun initUI() {
        binding.toolbar.menu.findItem(R.id.menu_view_details)
            .setOnMenuItemClickListener(ViewDetailsMenuListener(this))
        if (folderId != 0L) {
            lifecycleScope.launch {
                viewModel.setFolderId(folderId)
            }
        }
        // During a shared refresh the query is cleared and the input shows the class name;
        // otherwise the last query and the active organization's value are restored, with an empty
        // input when there is none.
        val sharedRefreshing = sharedMenuViewModel.refreshing.value
        if (isTrue(sharedRefreshing)) {
            viewModel.searchQuery.value = ""
            viewModel.searchInput.value = viewModel.classes.value!!.data!!.name
        } else {
            val uiState = viewModel.organizationStatus.value
            viewModel.searchQuery.value = uiState?.query
            val org = viewModel.activeOrganization.value
            viewModel.searchInput.value = org?.value ?: ""
        }

        viewModel.folderIdLive.observe(viewLifecycleOwner) {
            if (it != isValidId(folderId)) {
            }
        }

        // Collects under the view lifecycle, so logging of each folder id stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.folderId.collectLatest { BREADCRUMB.log(it.toString()) } }
        viewModel.currentFolderLive.observe(viewLifecycleOwner) {
            currentFolderId = it.folderId
            adapter.submitList(it.documents)
            // The trail is rebuilt from the whole folder stack on each update, and a folder
            // without a name gets an empty label.
            binding.breadcrumb.setBreadCrumbList(viewModel.folderStack.value.map { f -> BreadCrumbItem(f.folderName ?: "", f.folderId) }.toMutableList())
        }

        viewModel.viewState.observe(viewLifecycleOwner,
            ViewStateObserver { state: ViewState ->
                Timber.d("Current state: $state")
                // Branch order matters: errors come first and are split by the empty state, shown
                // as a snackbar over a visible list or as the empty-view text. Loading shows
                // nothing, a delete success names the item, and any other label goes to a default
                // snackbar.
                when {
                    state.isError && !viewModel.emptyStateFlow.value -> {
                        if (state.label == R.string.error_delete_document) {
                            // For a folder mime type the word for folder fills the first format
                            // argument and the document's name the second.
                            val document = getString(
                                if (DocumentType.FOLDER.matches(selectedDocument.mimeType)) R.string.document_folder
                                else R.string.document_file
                            )
                            Timber.d("Current $document = :$selectedDocument")
                            binding.toolbar.showSnackbarText(
                                message = getString(
                                    R.string.error_delete_document,
                                    document,
                                    selectedDocument.name
                                ),
                                isLong = true,
                                isFromTop = false
                            )
                        } else {
                            binding.root.showSnackbarSimple(messageResource = state.label)
                        }
                    }

                    state.isError && viewModel.emptyStateFlow.value -> {
                        binding.emptyText.text = requireContext().getString(state.label)
                    }

                    state.isLoading || state.label == R.string.loading_progress -> {
                        // Nothing is shown while loading
                    }

                    state.label == R.string.successful_delete_document -> {
                        val document = getString(
                            if (DocumentType.FOLDER.matches(selectedDocument.mimeType)) R.string.document_folder
                            else R.string.document_file
                        )
                        Timber.d("Current $document = :$selectedDocument")
                        binding.toolbar.showSnackbarText(
                            message = getString(
                                R.string.successful_delete_document,
                                document,
                                selectedDocument.name
                            )
                        )
                    }

                    else -> {
                        binding.root.showSnackbarDefault(message = state.label)
                    }
                }
                // takeIf yields a value only when the path list is empty, so the shared refreshing
                // flag is updated only then, set to the opposite of the loading state.
                val folders = viewModel.documentPathFlow.value.takeIf { isNull(it) || it.isEmpty() }
                if (folders != null) {
                    sharedMenuViewModel.updateRefreshing(!state.isLoading)
                }
            })
        searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        searchView.setOnQueryTextListener(SearchQueryListener(this@DocumentsFragment))
        MenuItemCompat.setOnActionExpandListener(searchItem, SearchExpandListener(this@DocumentsFragment))
    }

    override fun initListeners() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Prevents replacing an adapter already attached, for example when listeners are set up
        // again for a new view.
        if (binding.recyclerView.adapter !is DocumentsAdapter) {
            binding.recyclerView.adapter = adapter
        }

        // Handle back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Both search fields are set in initUI, so they are checked first. An expanded
                // search is collapsed and the press consumed; otherwise navigation goes back.
                if (this@DocumentsFragment::searchView.isInitialized) {
                    if (this@DocumentsFragment::searchItem.isInitialized) {
                        if (searchItem.isActionViewExpanded) {
                            searchItem.collapseActionView()
                            return
                        }
                    }
                }
                viewModel.navigateBack()
            }
        })
        binding.button.setOnClickListener { viewModel.reload() }
        binding.breadcrumb.setListener(object : BreadCrumbView.Listener {
            override fun onCrumbClicked(crumb: BreadCrumbItem) {
                // A crumb id that is not a Long becomes null, and a crumb whose id matches no
                // folder on the path is ignored.
                val folderId = crumb.id as? Long
                val document = viewModel.documentPathFlow.value.firstOrNull { it.folderId == folderId }
                if (document != null) {
                    viewModel.openFromStack(document)
                }
            }
        })
    }

}
