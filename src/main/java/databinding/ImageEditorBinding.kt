/*
 * Holds the image editor's views and the attachments view model, and gives the thumbnail strip a
 * horizontal linear layout before attach() runs. The model is kept in a private field and read
 * through the viewModel getter. Only setViewModel replaces it, and that call also runs markDirty.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachments2.AttachmentsViewModel
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * Binding of `activity_image_editor`: the crop view, the thumbnails of the images, the alt-text
 * field, the photo buttons and Done, and the two toolbars that carry the crop/rotate/delete menu.
 */
class ImageEditorBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val toolbar: Toolbar = view(R.id.toolbar)
    val tabLayout: TabLayout = view(R.id.tab_layout)
    val cropImageView: CropImageView = view(R.id.crop_image_view)
    val tvCaption: TextView = view(R.id.tv_caption)
    val thumbnailList: RecyclerView = view(R.id.thumbnail_list)
    val tvImageDesc: TextView = view(R.id.tv_image_desc)
    val tieAltText: EditText = view(R.id.tie_alt_text)
    val btnTakePhoto: Button = view(R.id.btn_take_photo)
    val btnChoosePhoto: Button = view(R.id.btn_choose_photo)
    val btnDone: Button = view(R.id.btn_done)
    val footerContainer: Toolbar = view(R.id.footer_container)

    /**
     * Kept private so that setViewModel, with its markDirty call, is the only way to change the
     * model from outside; the viewModel property has no setter.
     */
    private var boundViewModel: AttachmentsViewModel? = null

    val viewModel: AttachmentsViewModel? get() = boundViewModel

    fun setViewModel(viewModel: AttachmentsViewModel?) {
        boundViewModel = viewModel
        markDirty()
    }

    init {
        // Horizontal and not reversed, so thumbnails run from start to end in adapter order.
        thumbnailList.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        attach()
    }
}
