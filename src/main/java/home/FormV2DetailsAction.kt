/*
 * Navigation directions from the forms list to the form details screen, carrying one FormV2 under
 * the key "form". Equality and hashing use only form, so two actions for equal forms compare
 * equal.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.minidokaid.R
import java.io.Serializable

class FormV2DetailsAction(val form: FormV2) : NavDirections {
    override val actionId: Int = R.id.action_formsV2List_to_formV2DetailsFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // The check runs by reflection each time arguments is read; Parcelable wins when the
            // class is both, and a class that is neither throws on that read, not when the action
            // is built.
            if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
                putParcelable("form", this@FormV2DetailsAction.form as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                putSerializable("form", this@FormV2DetailsAction.form as Serializable)
            } else {
                throw UnsupportedOperationException("${FormV2::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormV2DetailsAction) return false
        return form == other.form
    }

    override fun hashCode(): Int = form.hashCode()

    override fun toString(): String = "ActionFormsV2ListToFormV2DetailsFragment(form=$form)"
}
