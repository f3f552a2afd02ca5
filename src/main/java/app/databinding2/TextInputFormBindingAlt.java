/*
 * Holds the views of an email question row along with the EmailQuestion it shows. The views are a
 * ConstraintLayout, a TextInputLayout with its edit field, a counter, a divider, and hint and
 * error texts. A subclass passes the views through the constructor and must implement setItem.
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

public abstract class TextInputFormBindingAlt extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextInputLayout titleLayout;

  public final TextInputEditText titleEdit;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView hintView;

  public final TextView errorView;

  public Question.EmailQuestion item;

  /**
   * The root comes first and the binding component last, and the views arrive in a different order
   * from the fields, so a subclass must pass them exactly as this signature lists them.
   */
  public TextInputFormBindingAlt(View _root, View divider, TextView hintView, TextView errorView,
      AppCompatTextView counterView, ConstraintLayout rootLayout, TextInputEditText titleEdit,
      TextInputLayout titleLayout, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.titleEdit = titleEdit;
    this.counterView = counterView;
    this.divider = divider;
    this.hintView = hintView;
    this.errorView = errorView;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question.EmailQuestion item);


}
