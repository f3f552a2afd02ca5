/*
 * Calls the text binding adapters directly on real views. The first test counts two things
 * separately. sets comes from a plain TextWatcher and counts every actual text change. changes
 * counts calls of whichever watcher setTextWatcher bound last. The second test checks the
 * required-label adapter.
 */
package app.ui.text

import android.app.Application
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.labels.LabelBindingAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingAdaptersTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun setTextLeavesTheSameCharactersAloneAndTheWatcherHearsOnlyEdits() {
        val field = EditText(context)
        var changes = 0
        TextBindingAdapters.setTextWatcher(field) { changes++ }
        var sets = 0
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { sets++ }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        TextBindingAdapters.setText(field, "Hello")
        // This is the same characters in another CharSequence type. The expected counts show that
        // setText compares the content and sets nothing here.
        TextBindingAdapters.setText(field, StringBuilder("Hello"))
        TextBindingAdapters.setText(field, "Hello!")
        // A second bind replaces the first watcher instead of adding one.
        TextBindingAdapters.setTextWatcher(field) { changes += 10 }
        TextBindingAdapters.setText(field, null)

        // Trace: "Hello" changes the text (sets 1, changes 1). The StringBuilder is skipped.
        // "Hello!" changes it (2, 2). The rebound watcher replaces the first, and null clears the
        // text (3, 12).
        assertEquals(3, sets)
        assertEquals(12, changes)
        assertEquals("", TextBindingAdapters.getText(field))
    }

    @Test
    fun requiredLabelCarriesAStar() {
        val label = TextView(context)
        LabelBindingAdapter.setRequiredLabel(label, true, "Name")
        assertEquals("Name *", label.text.toString())
        // When the field is not required and the label is null, the text ends up empty.
        LabelBindingAdapter.setRequiredLabel(label, false, null)
        assertEquals("", label.text.toString())
    }
}
