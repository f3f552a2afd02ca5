/*
 * Rebuilds the form details screen's arguments from a Bundle. A missing "form" key and a null
 * value each throw IllegalArgumentException with a different message. If FormV2 is neither
 * Parcelable nor Serializable, UnsupportedOperationException is thrown.
 */
package app.forms2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs as NavigationArguments
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.Serializable

data class FormV2DetailsFragmentArgs(
    val form: FormV2
) : NavigationArguments {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormV2DetailsFragmentArgs {
            // The class loader is set before any read so that the bundle can unparcel FormV2 with
            // this class's loader.
            bundle.classLoader = FormV2DetailsFragmentArgs::class.java.classLoader
            val __form : FormV2?
            if (bundle.containsKey("form")) {
                if (Parcelable::class.java.isAssignableFrom(FormV2::class.java) || Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                    __form = bundle.get("form") as FormV2?
                } else {
                    throw UnsupportedOperationException(FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__form == null) {
                    throw IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue")
            }
            return FormV2DetailsFragmentArgs(__form)
        }
    }
}
