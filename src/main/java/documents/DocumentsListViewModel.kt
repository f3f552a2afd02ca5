/*
 * Keeps the document browser's breadcrumb path as a list of DocumentFolder values in a StateFlow,
 * and the last entry is the folder on screen. Folders come from the GetDirectory and
 * SearchDirectory flows and are mapped by DocumentDetailMapper. Loading a folder or a search
 * result pushes an entry, and going back pops one. Each of these paths updates the folder id, the
 * empty flag, the current folder and the view state together. Init loads the root, and
 * requestDirectory, searchDocuments, openFolder and deleteDocument change the path from there.
 */
package documents

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import rooms.classes.ClassesRepository
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.minidokaid.R
import app.core.Event as Resource
import domain.DirectoryResult
import domain.GetDirectory
import domain.SearchDirectory
import domain.SearchResult
import documents.domain.FileInfoResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mappers.DocumentDetailMapper
import app.ui.MessageMapper as NavigationEvent
import app.ui.NavigationViewModel
import organization.OrganizationRepository
import com.branelor.app.extensions.isNull
import com.branelor.app.extensions.isValidId
import com.branelor.app.extensions.orFalse
import com.branelor.app.extensions.orZero

class DocumentsListViewModel(
    classesRepository: ClassesRepository,
    private val getDirectory: GetDirectory,
    private val searchDirectory: SearchDirectory,
    organizationRepository: OrganizationRepository,
    val mapper: DocumentDetailMapper,
) : NavigationViewModel() {

    /**
     * Values whose timestamp is zero or negative are dropped before they reach observers. The same
     * filter applies to organizationStatus below.
     */
    val activeOrganization = organizationRepository
        .activeOrganization
        .filter { it.timestamp > 0 }
        .asLiveData()

    val organizationStatus = organizationRepository
        .organizationStatus
        .filter { it.timestamp > 0 }
        .asLiveData()

    /**
     * Each successful load appends an entry. openFolder and navigateBack remove the last one.
     */
    private val _documentPath = MutableStateFlow<MutableList<DocumentFolder>>(mutableListOf())
    val documentPathFlow: StateFlow<MutableList<DocumentFolder>> = _documentPath

    private val _emptyState = MutableStateFlow(false)
    val emptyStateFlow: StateFlow<Boolean> = _emptyState

    private val _currentFolder = MutableStateFlow(DocumentFolder())
    val currentFolderLive = _currentFolder.asLiveData().distinctUntilChanged()

    /**
     * -1 means no folder has been loaded yet. searchDocuments sets -2 to mark that the top entry
     * is a search result rather than a real folder.
     */
    private val _folderId = MutableStateFlow(-1L)

    /**
     * Observers get only the Boolean from isValidId, and only when that answer changes.
     */
    val folderIdLive = _folderId.map { isValidId(it) }.asLiveData().distinctUntilChanged()
    private val _classes = classesRepository.currentClassStateFlow

    private val _searchQuery = MutableLiveData("")
    val searchQueryLive = _searchQuery

    private val _searchInput = MutableLiveData("")
    val searchInputLive = _searchInput

    private val _viewState =
        MutableStateFlow(Resource(ViewState(label = R.string.loading_progress)))
    val viewState = _viewState.asLiveData()
    private val _uiState = MutableLiveData<Any>()

    init {
        viewModelScope.launch {
            val path = documentPathFlow.value
            // Only load the root directory when no folder has been opened yet
            if (isNull(path) || orFalse(path?.isEmpty())) {
                // A null id asks GetDirectory for the root folder.
                getDirectory(null)
                    .collectLatest {
                        if (it is DirectoryResult.Success) {
                            setViewState(false, false)
                            // The list is copied and a new instance is assigned. A StateFlow does
                            // not emit when the value it is given equals the one it holds, so
                            // mutating the held list in place would go unnoticed.
                            val list = _documentPath.value.toMutableList()
                            val folder = mapper.toFolder(it.dto, false)
                                .also { f -> setFolderId(f.id) }
                            list.add(folder)
                            _documentPath.value = list
                            _emptyState.value = false
                            _currentFolder.value = folder
                        } else {
                            // The empty screen appears only when nothing has loaded yet. A failure
                            // after that keeps the current listing and shows the error message
                            // instead.
                            _emptyState.value = _documentPath.value.isEmpty()
                            setViewState(false, true, R.string.cant_load_now)
                        }
                    }
            }
        }
    }

    suspend fun setFolderId(id: Long) {
        if (_folderId.value != id)
            _folderId.value = id
    }

    /**
     * With the defaults this shows the loading message. Callers pass (false, false) after a
     * success and (false, true, message) after a failure.
     */
    suspend fun setViewState(
        isLoading: Boolean = true,
        hasError: Boolean = false,
        @StringRes message: Int = R.string.loading_progress,
    ) {
        _viewState.value = Resource(
            ViewState(isLoading, message, hasError)
        )
    }

    /**
     * Ids rejected by isValidId are ignored, except -1, which is treated as a request to go back.
     */
    fun requestDirectory(id: Long) {
        if (isValidId(id)) {
            viewModelScope.launch {
                setViewState()
                getDirectory(id.toString())
                    .collectLatest {
                        if (it is DirectoryResult.Success) {
                            setViewState(false, false)
                            val list = _documentPath.value.toMutableList()
                            val folder = mapper.toFolder(it.dto, false)
                                .also { f -> setFolderId(f.id) }
                            list.add(folder)
                            _documentPath.value = list
                            _emptyState.value = false
                            _currentFolder.value = folder
                        } else {
                            setViewState(false, true, R.string.cant_load_now)
                            _emptyState.value = _documentPath.value.isEmpty()
                        }
                    }
            }
        } else if (id == -1L) {
            navigateBack()
        }
    }

    /**
     * Passes the second-to-last path entry to openFolder, which drops the top entry. The parent
     * folder is then shown; at the root (one entry or none) the screen is left.
     */
    fun navigateBack() {
        val path = _documentPath.value
        if (path.size > 1) {
            openFolder(path[path.lastIndex - 1])
        } else {
            navigationEvent.value = Resource(NavigationEvent.Back)
        }
    }

    /**
     * Exactly one entry is removed, whichever folder is passed, so the caller must pass the folder
     * that becomes the new top. For example, with a path of [root, A, B], openFolder(A) leaves
     * [root, A] and shows A.
     */
    fun openFolder(folder: DocumentFolder) {
        viewModelScope.launch {
            val path = _documentPath.value.toMutableList()
            path.removeAt(path.lastIndex)
            _documentPath.value = path
            setFolderId(folder.id)
            // The empty flag follows the documents already held in the folder, because nothing is
            // fetched here.
            _emptyState.value = folder.documents.isEmpty()
            _currentFolder.value = folder
        }
    }

    /**
     * The search runs inside the folder currently shown, using its id as a string.
     */
    suspend fun searchDocuments(query: String) {
        val id = currentFolderLive.value?.id.toString()
        searchDirectory(id, query)
            .collectLatest { response ->
                if (response is SearchResult.Success) {
                    setViewState(false)
                    val copy = currentFolderLive.value
                    // When a folder is open, or an earlier search result is the top entry, the
                    // result is pushed as a new entry. Going back then returns to the listing it
                    // came from.
                    if (_folderId.value != -1L) {
                        val list = _documentPath.value.toMutableList()
                        val folder = mapper.toFolder(response.dto, false)
                        // The result keeps the searched folder's id and name, so the breadcrumb
                        // shows that folder. The id falls back to zero when there is no current
                        // folder.
                        folder.id = copy?.id.orZero()
                        folder.folderName = copy?.folderName
                        setFolderId(-2L)
                        list.add(folder)
                        _documentPath.value = list
                        _emptyState.value = false
                        _currentFolder.value = folder
                    } else {
                        // No folder has loaded yet, so the mapper is called with true. The empty
                        // screen appears only if the result has no documents and the path is
                        // empty.
                        val folder = mapper.toFolder(response.dto, true)
                        folder.id = copy?.id.orZero()
                        folder.folderName = copy?.folderName
                        setFolderId(-2L)
                        val list = _documentPath.value.toMutableList()
                        _emptyState.value =
                            folder.documents.isEmpty() && list.isEmpty()
                        list.add(folder)
                        _documentPath.value = list
                        _currentFolder.value = folder
                    }
                } else {
                    // A failed search shows the no-documents error. The empty screen appears only
                    // when the path holds no folders.
                    _emptyState.value = _documentPath.value.isEmpty()
                    setViewState(false, true, R.string.no_documents_error)
                }
            }
    }

    /**
     * These properties expose the same flows and LiveData under other names. documentPath,
     * currentFolder and emptyState keep their mutable types, so writes through them change this
     * view model's state.
     */
    val classes = _classes.asLiveData()
    val searchQuery = _searchQuery
    val searchInput = _searchInput
    val folderId: StateFlow<Long> = _folderId
    val folderStack: StateFlow<MutableList<DocumentFolder>> = _documentPath
    val documentPath = _documentPath
    val currentFolder = _currentFolder
    val emptyState = _emptyState

    /** Goes back to a folder of the breadcrumb path, dropping the folders opened after it. */
    fun openFromStack(folder: DocumentFolder) {
        viewModelScope.launch { OpenFromStackCoroutine(this@DocumentsListViewModel, folder)() }
    }

    /** Loads the root folder again (the retry of the empty state). */
    fun reload() {
        viewModelScope.launch {
            setViewState()
            getDirectory(null).collectLatest {
                // The directory result is converted for RequestParentDirectoryCoroutine. Any
                // result other than Success becomes FileInfoResult.Error.
                RequestParentDirectoryCoroutine(this@DocumentsListViewModel)(
                    if (it is DirectoryResult.Success) FileInfoResult.Success(it.dto) else FileInfoResult.Error
                )
            }
        }
    }

    /** Deletes a document or a folder at the server; the folder shown is then loaded again. */
    fun deleteDocument(document: DocumentOptions) {
        viewModelScope.launch {
            setViewState()
            // When the delete reports false, the error is shown and the folder is not loaded
            // again.
            if (!getDirectory.repository.delete(document.id.toString(), document.isFolder)) {
                setViewState(false, true, R.string.error_delete_document)
                return@launch
            }
            // The current folder is fetched again by its id so that the listing no longer shows
            // the deleted item.
            getDirectory(_currentFolder.value.id.toString()).collectLatest {
                if (it is DirectoryResult.Success) {
                    val folder = mapper.toFolder(it.dto, false)
                    // The top entry of the held list is overwritten with the fresh folder.
                    _documentPath.value.apply { set(lastIndex, folder) }
                    _currentFolder.value = folder
                }
            }
            // collectLatest suspends until the reload flow completes, so the success message is
            // set only afterwards, whatever that flow emitted.
            setViewState(false, false, R.string.successful_delete_document)
        }
    }
}
