package formbuilder

import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

/** Opens or closes the options of a drop-down field; the arrow turns with them. */
class ToggleClickListener(
    private val builder: FormFieldBuilder,
    private val separator: View,
    private val title: TextView,
    private val optionGroup: RadioGroup,
    private val arrow: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val open = optionGroup.visibility != View.VISIBLE
        optionGroup.visibility = if (open) View.VISIBLE else View.GONE
        arrow.rotation = if (open) 180f else 0f
        title.error = null
    }
}
