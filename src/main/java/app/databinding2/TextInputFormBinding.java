/*
 * Holds the views of a date-time question row along with the DateTimeQuestion it shows. The row
 * has two TextInputLayouts, each with its own edit field. It also has a ConstraintLayout, a
 * counter, a divider and two labels. A subclass receives the views through the constructor and
 * must implement setItem.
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

public abstract class TextInputFormBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextInputLayout inputLayout;

  public final TextInputEditText inputEdit;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextInputLayout secondLayout;

  public final TextInputEditText secondEdit;

  public final TextView label1;

  public final TextView label2;

  public Question.DateTimeQuestion item;

  /**
   * The binding component comes first and the views follow in field order, so the first layout and
   * edit field map to inputLayout and inputEdit, and the second pair to secondLayout and
   * secondEdit.
   */
  public TextInputFormBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      TextInputLayout inputLayout, TextInputEditText inputEdit, AppCompatTextView counterView,
      View divider, TextInputLayout secondLayout, TextInputEditText secondEdit, TextView label1,
      TextView label2) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.inputLayout = inputLayout;
    this.inputEdit = inputEdit;
    this.counterView = counterView;
    this.divider = divider;
    this.secondLayout = secondLayout;
    this.secondEdit = secondEdit;
    this.label1 = label1;
    this.label2 = label2;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question.DateTimeQuestion item);


}
