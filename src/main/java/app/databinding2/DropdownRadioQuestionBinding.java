/*
 * Declares the abstract binding for a question row that holds a dropdown, its input layout, a
 * radio group, a counter, a divider and two label views. The constructor stores each view a
 * subclass passes into the public final field of the same role. It passes 0 to the superclass, so
 * no local observable fields are tracked. Updates arrive only through setModel, which subclasses
 * implement to record the Question that drives the labels.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.forms2.models.Question;

public abstract class DropdownRadioQuestionBinding extends ViewDataBinding {

    public static final int layoutRevision;
    public final ConstraintLayout rootLayout;
    public final AutoCompleteTextView dropdownMenu;
    public final TextInputLayout dropdownLayout;
    public final AppCompatTextView questionsCounter;
    public final RadioGroup radioGroup;
    public final View divider;
    public final TextView requiredFieldLabel;
    public final TextView hintText;
    /**
     * Null until a subclass's setModel assigns it; the base class itself never writes it.
     */
    public Question model;

    public abstract void setModel(Question question);

    public DropdownRadioQuestionBinding(Object object, View view, ConstraintLayout constraintLayout, AutoCompleteTextView autoCompleteTextView, TextInputLayout textInputLayout, AppCompatTextView appCompatTextView, RadioGroup radioGroup, View divider, TextView requiredFieldLabel, TextView hintText) {
        super(object, view, 0);
        this.rootLayout = constraintLayout;
        this.dropdownMenu = autoCompleteTextView;
        this.dropdownLayout = textInputLayout;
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
