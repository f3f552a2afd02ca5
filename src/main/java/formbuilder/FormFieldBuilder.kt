package formbuilder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.branelor.minidokaid.R
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import formentries.FieldViewEntry
import formmodels.FormField
import java.util.Calendar

/**
 * Builds a form (v1) into [layout], one view after another: each new view's id is the number of
 * children before it, and it hangs below the view added before it. The views that hold answers are
 * kept in [entries] under their field's tag. The first child of [layout], when it is a text, shows
 * the form's [title].
 */
class FormFieldBuilder(
    val context: Context,
    val layout: ConstraintLayout,
    title: String
) {
    /** The views that hold the answers, in the order they were added. */
    val entries = ArrayList<FieldViewEntry>()

    private val density = context.resources.displayMetrics.density

    /** Gap between a field's label and its input, in pixels. */
    val spacing = (8 * density).toInt()

    /** Gap between two fields, in pixels. */
    val margin = (16 * density).toInt()

    /** Gap under each check-box option, in pixels. */
    val optionMargin = (4 * density).toInt()

    /** Side padding of the submit button, in pixels. */
    val horizontalPadding = (32 * density).toInt()

    /** Reused to place the views: clone the layout, connect, apply. */
    val constraintSet = ConstraintSet()

    /** Where the date and time pickers start. */
    val calendar: Calendar = Calendar.getInstance()

    init {
        (layout.getChildAt(0) as? TextView)?.text = title
    }

    /**
     * Adds the label of [field] (marked " *" when it is required and [markRequired] is set) and,
     * when [constrain] is set, places it [margin] below the view before it.
     */
    fun addField(field: FormField, markRequired: Boolean, constrain: Boolean): TextView {
        val label = TextView(context)
        label.id = layout.childCount
        label.text = if (markRequired && field.isRequired) "${field.label} *" else field.label
        label.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(label)
        if (constrain) constrainTop(label.id, margin)
        return label
    }

    /**
     * Adds the text input of [field] and keeps it as the field's answer; when [constrain] is set it
     * is placed [spacing] below the view before it.
     */
    fun addInputField(field: FormField, constrain: Boolean): TextInputEditText {
        val input = TextInputEditText(context)
        input.id = layout.childCount
        input.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(input)
        if (constrain) constrainTop(input.id, spacing)
        entries.add(FieldViewEntry(field.tag, input))
        return input
    }

    /**
     * Adds the two views of a choice field under the view [anchorId]: the text that shows the
     * choice (the field's description until something is chosen) and the arrow that opens the
     * options. Returns them in that order.
     */
    fun addLabels(field: FormField, anchorId: Int): List<View> {
        val title = TextView(context)
        title.id = layout.childCount
        title.text = field.description.orEmpty()
        title.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(title)
        constrainTo(title.id, 0, anchorId)

        val arrow = ImageView(context)
        arrow.id = layout.childCount
        arrow.setImageResource(R.drawable.ic_slider_arrow)
        arrow.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(arrow)
        constraintSet.clone(layout)
        constraintSet.connect(arrow.id, ConstraintSet.TOP, title.id, ConstraintSet.TOP)
        constraintSet.connect(arrow.id, ConstraintSet.BOTTOM, title.id, ConstraintSet.BOTTOM)
        constraintSet.connect(arrow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(layout)
        return listOf(title, arrow)
    }

    /** Places the view [viewId] [margin] below the view [anchorId], across the whole width. */
    fun constrainTo(viewId: Int, margin: Int, anchorId: Int) {
        constraintSet.clone(layout)
        constraintSet.connect(viewId, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, margin)
        constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(layout)
    }

    /** Places the view [viewId], the one added last, [margin] below the child added before it. */
    fun constrainTop(viewId: Int, margin: Int) {
        constrainTo(viewId, margin, layout.getChildAt(layout.childCount - 2).id)
    }

    /** A radio button for the option [label]. */
    fun createOption(label: String): MaterialRadioButton = MaterialRadioButton(context).also {
        it.id = View.generateViewId()
        it.text = label
    }
}
