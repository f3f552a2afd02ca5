package formclicks

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import formbuilder.FormFieldBuilder

/**
 * Click listener of a form (v1) field; [kind] picks the action. Kind 1: a check-box field's title,
 * box or arrow opens or closes its options; the arrow turns with them.
 */
class FieldClickListener(
    private val kind: Int,
    private val builder: FormFieldBuilder,
    private val options: LinearLayout,
    private val arrow: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val open = options.visibility != View.VISIBLE
                options.visibility = if (open) View.VISIBLE else View.GONE
                arrow.rotation = if (open) 180f else 0f
            }
        }
    }
}
