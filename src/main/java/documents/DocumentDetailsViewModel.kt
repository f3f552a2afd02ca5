/*
 * Holds the state of the document details screen: loading and error status in viewState, and the
 * loaded document in documentDetail, which the UI observes as LiveData. getDocumentInfo hands the
 * fetch to GetDocumentInfoCoroutine, which writes both flows back through this view model.
 */
package documents

import app.ui.NavigationViewModel
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentDetail
import documents.domain.GetFileInfoUseCase
import mappers.DocumentDetailMapper

import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DocumentDetailsViewModel(
    val getFileInfo: GetFileInfoUseCase,
    val mapper: DocumentDetailMapper,
    val dispatcher: CoroutineDispatcher
) :
    NavigationViewModel() {

    val viewState = MutableStateFlow(ViewState())

    val documentDetail = MutableStateFlow(DocumentDetail())

    /**
     * Mirrors documentDetail, so each value assigned there reaches LiveData observers.
     */
    val documentDetailState = documentDetail.asLiveData()

    init {
        viewState.asLiveData().distinctUntilChanged()
    }

    /** Loads the document's details into [documentDetail] (off the main thread). */
    suspend fun getDocumentInfo(documentId: String) = withContext(dispatcher) {
        GetDocumentInfoCoroutine(this@DocumentDetailsViewModel, documentId)()
    }
}
