package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import app.forms2.models.AnswerOption
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Binding of `single_selection_item`, one radio button of a single-choice question. The button is
 * the root, so that the radio group it is added to manages it.
 */
class SingleSelectionItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val radioButton: MaterialRadioButton = root as MaterialRadioButton

    var option: AnswerOption? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    override fun bindValues() {
        radioButton.isChecked = option?.selected ?: false
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SingleSelectionItemBinding {
            val root = inflater.inflate(R.layout.single_selection_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return SingleSelectionItemBinding(null, root)
        }
    }
}
