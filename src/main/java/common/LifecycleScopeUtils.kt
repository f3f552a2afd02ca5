package common

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** Coroutine scopes of view models, and the size estimate of a cached record's field. */
object LifecycleScopeUtils {
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * Opens the image editor for [fragment]'s result (request 1234, answered with "images"): from the
     * camera or from the picked images, with or without required alt text.
     */
    fun openAttachmentPicker(fragment: Fragment, openCamera: Boolean, altDescriptionRequired: Boolean) =
        fragment.startActivityForResult(
            Intent().setClassName(fragment.requireContext(), "com.branelor.image_editor.ImageEditorActivity")
                .putExtra("openCamera", openCamera)
                .putExtra("alt_description_required", altDescriptionRequired),
            1234
        )

    /** Estimated bytes of one field value: texts by their UTF-8 length, lists and maps by their items. */
    fun fieldSize(value: Any?): Int = when (value) {
        null -> 4
        is String -> value.toByteArray(Charsets.UTF_8).size
        is Boolean -> 16
        is Int -> 4
        is Long, is Double -> 8
        is Number -> 8
        is List<*> -> 16 + value.sumOf { fieldSize(it) }
        is Map<*, *> -> 16 + value.values.sumOf { fieldSize(it) }
        else -> value.toString().toByteArray(Charsets.UTF_8).size
    }
}
