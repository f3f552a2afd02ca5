package attachmentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import attachmentpicker.AttachmentsViewModel
import com.branelor.minidokaid.R

/**
 * Binding of layout attachments_bottom_sheet (the attachment picker sheet). The variable
 * [viewModel] gives the title (the section's name) and hides the link and video options as asked.
 * Other screens' code names the same options under other names (camera/gallery: the image option;
 * files/document: the attachment option; primary/action: submit; secondary: close).
 */
class AttachmentsBottomSheetBinding(root: View) : ViewDataBinding(null, root, 3) {
    init {
        // The data-binding library finds the binding of a re-attached root through this tag.
        setRootTag(root)
    }

    val titleText: TextView = root.findViewById(R.id.titleText)!!
    val statusText: TextView = root.findViewById(R.id.statusText)!!
    val attachmentButton: TextView = root.findViewById(R.id.attachmentButton)!!
    val imageButton: TextView = root.findViewById(R.id.imageButton)!!
    val videoButton: TextView = root.findViewById(R.id.videoButton)!!
    val linkButton: TextView = root.findViewById(R.id.linkButton)!!
    /** The Google Drive link option (beside the web link one). */
    val driveButton: TextView = root.findViewById(R.id.driveButton)!!
    val submitButton: TextView = root.findViewById(R.id.submitButton)!!
    val closeButton: TextView = root.findViewById(R.id.closeButton)!!

    val btnCamera get() = imageButton
    val btnGallery get() = imageButton
    val cameraButton get() = imageButton
    val galleryButton get() = imageButton
    val cameraOption get() = imageButton
    val galleryOption get() = imageButton
    val filesButton get() = attachmentButton
    val documentOption get() = attachmentButton
    val audioOption get() = attachmentButton
    val videoOption get() = videoButton
    val linkOption get() = linkButton
    val actionButton get() = submitButton
    val primaryButton get() = submitButton
    val secondaryButton get() = closeButton

    var viewModel: AttachmentsViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    override fun executeBindings() {
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.sectionName)
        updateLiveDataRegistration(1, vm.hideLinks)
        updateLiveDataRegistration(2, vm.showVideo)
        titleText.text = vm.sectionName.value
        linkButton.visibility = if (vm.hideLinks.value == true) View.GONE else View.VISIBLE
        videoButton.visibility = if (vm.showVideo.value == true) View.VISIBLE else View.GONE
        driveButton.visibility = linkButton.visibility
    }

    override fun hasPendingBindings(): Boolean = true
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = true
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            AttachmentsBottomSheetBinding(inflater.inflate(R.layout.attachments_bottom_sheet, parent, attach))
    }
}
