package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.slider.Slider

/**
 * Binding of `form_question_scale_option_item`: the title, the description, the slider with its
 * end labels and end values, and the value label that follows the thumb.
 */
class FormQuestionScaleOptionItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    val counterView: TextView = view(R.id.counterView)
    val descriptionText: TextView = view(R.id.descriptionText)
    val slider: Slider = view(R.id.slider)
    val sliderValue: TextView = view(R.id.sliderValue)
    val minLabel: TextView = view(R.id.minLabel)
    val maxLabel: TextView = view(R.id.maxLabel)
    val valueFrom: TextView = view(R.id.valueFrom)
    val valueTo: TextView = view(R.id.valueTo)
    val divider: View = view(R.id.divider)

    /** The same views under the names the slider-touch listener uses. */
    val unsetIcon: View get() = divider
    val unsetRipple: View get() = rootLayout
    val setIcon: View get() = sliderValue

    var item: Question.ScaleQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    override fun bindValues() {
        val item = item
        LabelBindingAdapter.setRequiredLabel(counterView, item?.required ?: false, item?.title)
        TextBindingAdapters.setText(descriptionText, item?.description)
        // The lowest value is the first option's, the same value the slider starts from.
        TextBindingAdapters.setText(valueFrom, item?.options?.firstOrNull()?.text)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionScaleOptionItemBinding {
            val root = inflater.inflate(R.layout.form_question_scale_option_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionScaleOptionItemBinding(null, root)
        }
    }
}
