package editor

import com.branelor.image_editor.ImageEditorActivity

/** The photo source chosen in the editor's sheet: the editor opens the camera or the picker. */
class OnInputPhotoOptionSelected(private val activity: ImageEditorActivity) : (Boolean) -> Unit {
    override fun invoke(isCamera: Boolean) {
        activity.isOpenCamera = isCamera
        activity.resultLauncher.launch(activity.buildImageIntent(isCamera))
    }
}
