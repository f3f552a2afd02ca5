/*
 * Fills the document details screen from two observed sources: the view model's
 * documentDetailState, and its view state flow, which is wrapped as LiveData when the view model
 * is set. executeBindings registers both under slots 0 and 1, matching the two observed fields
 * given to the base class. A change in either source triggers a rebind that rewrites the texts and
 * the error line.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.branelor.core_ui.ViewState
import com.branelor.minidokaid.R
import com.google.android.material.appbar.MaterialToolbar
import documents.DocumentDetailsViewModel

/**
 * Binding of layout document_details_fragment: the document's details from the variable
 * [viewModel] (its documentDetailState), and the error message of its view state.
 */
class DocumentDetailsBinding(root: View) : ViewDataBinding(null, root, 2) {
    val header: MaterialToolbar = root.findViewById(R.id.header)!!
    val nameText: TextView = root.findViewById(R.id.nameText)!!
    val descriptionText: TextView = root.findViewById(R.id.descriptionText)!!
    val typeText: TextView = root.findViewById(R.id.typeText)!!
    val urlText: TextView = root.findViewById(R.id.urlText)!!
    val createdText: TextView = root.findViewById(R.id.createdText)!!
    val ownerNameText: TextView = root.findViewById(R.id.ownerNameText)!!
    val ownerEmailText: TextView = root.findViewById(R.id.ownerEmailText)!!
    val ownerRoleText: TextView = root.findViewById(R.id.ownerRoleText)!!
    val sizeText: TextView = root.findViewById(R.id.sizeText)!!
    val viewCountText: TextView = root.findViewById(R.id.viewCountText)!!
    val publicText: TextView = root.findViewById(R.id.publicText)!!
    val errorText: TextView = root.findViewById(R.id.errorText)!!

    /**
     * Kept so that the same LiveData stays registered across rebinds instead of a new wrapper
     * being made on each executeBindings.
     */
    private var viewStateLive: LiveData<ViewState>? = null

    var viewModel: DocumentDetailsViewModel? = null
        set(value) {
            field = value
            viewStateLive = value?.viewState?.asLiveData()
            requestRebind()
        }

    override fun executeBindings() {
        // Without a view model, nothing is registered or written.
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.documentDetailState)
        updateLiveDataRegistration(1, viewStateLive)
        val detail = vm.documentDetailState.value
        val state = viewStateLive?.value
        // Until details arrive, the fields keep their earlier text. The toolbar title follows the
        // document name.
        if (detail != null) {
            nameText.text = detail.name
            header.title = detail.name
            descriptionText.text = detail.description
            typeText.text = detail.type
            urlText.text = detail.url
            createdText.text = detail.createdAt
            ownerNameText.text = detail.owner.name
            ownerEmailText.text = detail.owner.email
            ownerRoleText.text = detail.owner.role
            // Size, view count and the public flag are shown as raw toString text, for example
            // "false" for a document that is not public.
            sizeText.text = detail.size.toString()
            viewCountText.text = detail.viewCount.toString()
            publicText.text = detail.isPublic.toString()
        }
        // The label is shown only for an error state with a non-zero label, and it is used as a
        // string resource id. A non-error state, or an error with label 0, hides the line.
        val error = state?.takeIf { it.isError && it.label != 0 }?.label
        errorText.visibility = if (error != null) View.VISIBLE else View.GONE
        if (error != null) errorText.setText(error)
    }

    override fun hasPendingBindings(): Boolean = true
    override fun invalidateAll() = requestRebind()
    /**
     * Returning true makes any change in an observed field lead to a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = true
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
