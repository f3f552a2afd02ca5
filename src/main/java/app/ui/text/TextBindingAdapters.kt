package app.ui.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import com.branelor.minidokaid.R

/** Data-binding adapters for the text of a TextView (one-way and two-way). */
object TextBindingAdapters {

    /**
     * Sets [text] unless the view already shows the same characters, so that a two-way binding
     * does not loop and the cursor of an edited field stays where it is.
     */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        if (text === oldText || (text == null && oldText.isEmpty())) {
            return
        }
        if (text != null && text.toString() == oldText.toString()) {
            return
        }
        view.text = text
    }

    /** The text for the inverse (view to model) side of a two-way binding. */
    @JvmStatic
    fun getText(view: TextView): String = view.text.toString()

    /**
     * Tells [textAttrChanged] of every edit of the text; the watcher of an earlier bind is
     * replaced.
     */
    @JvmStatic
    fun setTextWatcher(view: TextView, textAttrChanged: InverseBindingListener?) {
        val newWatcher = textAttrChanged?.let { listener ->
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    listener.onChange()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        }
        val oldWatcher = view.getTag(R.id.textWatcher) as TextWatcher?
        view.setTag(R.id.textWatcher, newWatcher)
        oldWatcher?.let { view.removeTextChangedListener(it) }
        newWatcher?.let { view.addTextChangedListener(it) }
    }
}
