/*
 * Carries the preview screen's one required argument, a parcelable DocumentOptions, in a Bundle
 * under the key "document". toBundle writes it there and fromBundle reads it back.
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentOptions

data class DocumentPreviewFragmentArgs(
    val document: DocumentOptions
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("document", document) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentPreviewFragmentArgs {
            // The class loader is set first so that the DocumentOptions parcelable can be rebuilt
            // when it is read.
            bundle.classLoader = DocumentPreviewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("document")) {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null fails here, with a message different from the
            // missing-key case.
            val document = bundle.getParcelable<DocumentOptions>("document")
                ?: throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
            return DocumentPreviewFragmentArgs(document)
        }
    }
}
