package clickhandlers

import android.view.View
import com.branelor.media.forms_v2.details.FormV2DetailsFragment

/**
 * Click listener of a screen's buttons: [kind] picks the action and the type [target] is cast to.
 * Kind 11: the form details' action button sends the answers.
 */
class FragmentClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            11 -> (target as FormV2DetailsFragment).formViewModel.submitForm()
        }
    }
}
