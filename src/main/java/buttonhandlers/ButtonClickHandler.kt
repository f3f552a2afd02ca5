package buttonhandlers

import android.view.View
import com.branelor.media.forms_v2.details.FormV2DetailsFragment

/**
 * Click listener of a screen's header buttons: [kind] picks the action and the type [target] is
 * cast to. Kind 6: the form details' header button leaves the form (asking first when answers
 * would be lost).
 */
class ButtonClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            6 -> (target as FormV2DetailsFragment).handleExit()
        }
    }
}
