/*
 * Abstract binding for a report form. It holds six views given by a subclass: the submit button,
 * the required-field text input, the event-type radio group, the toolbar, the reason text and the
 * character-count text. It inflates the report layout through DataBindingUtil and exposes those
 * views through getters named for how the form uses them.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ReportFormBaseBinding extends ViewDataBinding {

    public final RequiredFieldTextInputEditText editText;

    public final RadioGroup rgEventType;

    public final MaterialButton btnSubmitReport;

    public final TextView tvReason;

    public final MaterialTextView tvReportCharacterCount;

    public final MaterialToolbar toolbar;

    /**
     * Arguments are taken by position, in this order: button, input, radio group, toolbar, reason
     * text, then count text. That order differs from the order in which the fields are declared.
     */
    public ReportFormBaseBinding(Object component, View view, MaterialButton materialButton, RequiredFieldTextInputEditText requiredFieldTextInputEditText, RadioGroup radioGroup, MaterialToolbar materialToolbar, TextView textView, MaterialTextView materialTextView) {
        super(component, view, 0);
        this.btnSubmitReport = materialButton;
        this.editText = requiredFieldTextInputEditText;
        this.rgEventType = radioGroup;
        this.toolbar = materialToolbar;
        this.tvReason = textView;
        this.tvReportCharacterCount = materialTextView;
    }

    public static ReportFormBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.fragment_report_message, root, attachToRoot);
    }

    /** The names the report screen and its listeners use for the form's views. */
    public TextView getReasonText() {
        return tvReason;
    }

    public RadioGroup getEventTypeGroup() {
        return rgEventType;
    }

    /**
     * getReportInput and getReasonInput both return the same edit text.
     */
    public RequiredFieldTextInputEditText getReportInput() {
        return editText;
    }

    public RequiredFieldTextInputEditText getReasonInput() {
        return editText;
    }

    public MaterialButton getSubmitButton() {
        return btnSubmitReport;
    }

    public MaterialTextView getCharacterCountText() {
        return tvReportCharacterCount;
    }
}
