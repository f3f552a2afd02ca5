/*
 * Holds the views of a phone number question row along with the PhoneNumberQuestion it shows. The
 * views are a ConstraintLayout, a TextInputLayout with its edit field, a counter, a divider and
 * two labels. A subclass passes the views through the constructor and must implement setItem.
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

public abstract class TextInputEditBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView label1;

  public final TextView label2;

  public Question.PhoneNumberQuestion item;

  /**
   * The constructor takes the root first and the binding component last, and its view order
   * differs from the field order, so a subclass must pass arguments exactly as this signature
   * lists them.
   */
  public TextInputEditBinding(View _root, View divider, TextView label1, TextView label2,
      AppCompatTextView counterView, ConstraintLayout rootLayout, TextInputEditText inputEdit,
      TextInputLayout inputLayout, Object _bindingComponent) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.counterView = counterView;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question.PhoneNumberQuestion item);


}
