/*
 * Resolves each of the three documents layout ids to its generated binding class, wrapping the
 * given root view. Any other layout gives null.
 */
package documents

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.branelor.minidokaid.R
import databinding.DocumentDetailsBinding
import databinding.DocumentsBinding
import databinding.DocumentPreviewFragmentBinding

/**
 * Maps the documents screens' data-bound layouts to their binding classes (for DataBindingUtil,
 * which the base screen inflates them with).
 */
class DocumentsDataBinderMapper : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.document_preview_fragment -> DocumentPreviewFragmentBinding(view)
            R.layout.document_details_fragment -> DocumentDetailsBinding(view)
            R.layout.documents_fragment -> DocumentsBinding(view)
            else -> null
        }

    /**
     * A list of roots is accepted only when it holds exactly one view, which goes to the
     * single-view lookup; any other count gives null.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? =
        if (views.size == 1) getDataBinder(bindingComponent, views[0], layoutId) else null

    /**
     * Every tag maps to 0 and every BR id maps to no name, so this mapper never finds a layout by
     * tag.
     */
    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
