/*
 * Loads one document's details for DocumentDetailsViewModel. It marks the view as loading, then
 * collects the use case's result flow. On success it clears the loading state and maps the result
 * model into a DocumentDetail. On error it sets an error label and logs. Both writes go to the
 * view model's shared state flows.
 */
package documents

import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentDetail
import com.branelor.materials.documents.ui.models.Owner
import com.branelor.minidokaid.R
import documents.domain.DocumentInfoResult
import app.common.Logger
import com.branelor.app.extensions.formatDate

import kotlinx.coroutines.flow.collectLatest

class GetDocumentInfoCoroutine(
    private val viewModel: DocumentDetailsViewModel,
    private val documentId: String,
) {

    suspend operator fun invoke() {
        with(viewModel) {
            viewState.value = ViewState(isLoading = true)
            // collectLatest cancels handling of an earlier result if a newer one arrives before it
            // finishes, and invoke returns only when the flow completes.
            getFileInfo(documentId).collectLatest { result ->
                when (result) {
                    is DocumentInfoResult.Success -> {
                        viewState.value = ViewState()
                        val model = result.model
                        val ownerModel = model.owner
                        // Rebuilds the UI-side Owner from four fields of the result's owner model.
                        val owner = Owner(ownerModel.name, ownerModel.email, ownerModel.photoUrl, ownerModel.role)
                        documentDetail.value = DocumentDetail(
                            model.id,
                            model.name,
                            model.description,
                            model.type,
                            model.url,
                            model.thumbnailUrl,
                            formatDate(model.createdAt),
                            owner,
                            model.size,
                            model.viewCount,
                            model.isPublic
                        )
                    }

                    is DocumentInfoResult.Error -> {
                        viewState.value = ViewState(label = R.string.no_documents_error, isError = true)
                        Logger.d("Couldnt get Document :$documentId info")
                    }

                    else -> Unit
                }
            }
        }
    }
}
