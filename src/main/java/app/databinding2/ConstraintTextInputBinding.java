/*
 * Holds the views of a text-input question row together with the DateTimeQuestion it shows. The
 * views are a ConstraintLayout, a TextInputLayout with its edit field, a counter, a divider, and
 * hint and error texts. A subclass passes the views in through the constructor and must implement
 * setItem.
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

public abstract class ConstraintTextInputBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextInputLayout titleLayout;

  public final TextInputEditText titleEdit;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView hintView;

  public final TextView errorView;

  public Question.DateTimeQuestion item;

  /**
   * The views arrive in a different order from the field declarations, so a subclass must pass
   * them position by position as this signature lists them.
   */
  public ConstraintTextInputBinding(View _root, View divider, TextView hintView, TextView errorView,
      AppCompatTextView counterView, ConstraintLayout rootLayout, TextInputEditText titleEdit,
      TextInputLayout titleLayout, Object _bindingComponent) {
    // The zero tells ViewDataBinding that this binding observes no local fields.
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

  public abstract void setItem(Question.DateTimeQuestion item);
}
