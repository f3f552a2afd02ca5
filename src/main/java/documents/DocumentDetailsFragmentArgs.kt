/*
 * Reads the navigation arguments for the document details screen out of a Bundle, and throws
 * IllegalArgumentException unless the bundle holds a non-null "documentId" string.
 */
package documents

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentDetailsFragmentArgs(
    val documentId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentDetailsFragmentArgs {
            // Points the bundle at this class's class loader before any value is read, so stored
            // values resolve against it.
            bundle.classLoader = DocumentDetailsFragmentArgs::class.java.classLoader
            val __documentId : String?
            if (bundle.containsKey("documentId")) {
                __documentId = bundle.getString("documentId")
                if (__documentId == null) {
                    throw IllegalArgumentException("Argument \"documentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
            }
            return DocumentDetailsFragmentArgs(__documentId)
        }
    }
}
