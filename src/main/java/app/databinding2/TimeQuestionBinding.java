/*
 * Declares the abstract binding for a time question row. It holds the root layout, counter,
 * divider, the time input layout and its field, and two text views. The Question.DateTimeQuestion
 * it shows is supplied through the subclass's setModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.forms2.models.Question;

public abstract class TimeQuestionBinding extends ViewDataBinding {

    public static final int layoutRevision;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView questionsCounter;
    public final View divider;
    public final TextInputLayout timeInputLayout;
    public final TextInputEditText timeInput;
    public final TextView timeHeader;
    public final TextView timeResponse;
    public Question.DateTimeQuestion model;

    public abstract void setModel(Question.DateTimeQuestion question);

    /**
     * The parameters run in a different order from the fields, with the row view first and the
     * binding component last. The body sorts them into fields, so callers must follow this
     * signature rather than the field order. The component is then passed first to the superclass,
     * with no observed local fields.
     */
    public TimeQuestionBinding(View view, View divider, TextView timeHeader, TextView timeResponse, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout, Object object) {
        super(object, view, 0);
        this.rootLayout = constraintLayout;
        this.questionsCounter = appCompatTextView;
        this.divider = divider;
        this.timeInputLayout = textInputLayout;
        this.timeInput = textInputEditText;
        this.timeHeader = timeHeader;
        this.timeResponse = timeResponse;
    }

    static {
        layoutRevision = 0;
    }
}
