/*
 * Declares the abstract binding for a radio-group question row, holding its root layout, counter,
 * radio group, divider and two label views as public final fields. The constructor stores what a
 * subclass passes and tracks no local observable fields. setModel is left to the subclass to
 * record the Question.
 */
package app.databinding2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.forms2.models.Question;

public abstract class RadioQuestionBinding extends ViewDataBinding {

    public static final int layoutRevision;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView questionsCounter;
    public final RadioGroup radioGroup;
    public final View divider;
    public final TextView requiredFieldLabel;
    public final TextView hintText;
    /**
     * Null until a subclass's setModel runs, since this class never assigns it.
     */
    public Question model;

    public abstract void setModel(Question question);

    public RadioQuestionBinding(Object object, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, RadioGroup radioGroup, View divider, TextView requiredFieldLabel, TextView hintText) {
        super(object, view, 0);
        this.rootLayout = constraintLayout;
        this.questionsCounter = appCompatTextView;
        this.radioGroup = radioGroup;
        this.divider = divider;
        this.requiredFieldLabel = requiredFieldLabel;
        this.hintText = hintText;
    }

    static {
        layoutRevision = 0;
    }
}
