/*
 * Declares the abstract binding for a text-input question row, holding the root layout, input
 * layout and edit text, counter, divider and two label views. The constructor stores the views a
 * subclass passes and tracks no local observable fields. Subclasses must implement two setters:
 * setModel for a Question.DropdownItem, kept in model, and setCard for a FormV2DetailsViewModel,
 * for which this class declares no field.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.forms2.FormV2DetailsViewModel;
import app.forms2.models.Question;

public abstract class TextInputQuestionBinding extends ViewDataBinding {

    public static final int layoutRevision;
    public final ConstraintLayout rootLayout;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputText;
    public final AppCompatTextView questionsCounter;
    public final View divider;
    public final TextView requiredFieldLabel;
    public final TextView hintText;
    /**
     * Typed as Question.DropdownItem rather than Question; it stays null until a subclass's
     * setModel assigns it.
     */
    public Question.DropdownItem model;

    public abstract void setModel(Question.DropdownItem dropdownItem);
    public abstract void setCard(FormV2DetailsViewModel card);
    public TextInputQuestionBinding(Object object, View view, ConstraintLayout constraintLayout, TextInputLayout inputLayout, TextInputEditText inputText, AppCompatTextView questionsCounter, View divider, TextView requiredFieldLabel, TextView hintText) {
        super(object, view, 0);
        this.rootLayout = constraintLayout;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
        this.questionsCounter = questionsCounter;
        this.divider = divider;
        this.requiredFieldLabel = requiredFieldLabel;
        this.hintText = hintText;
    }

    static {
        layoutRevision = (int) 0L;
    }
}
