/*
 * Holds a single MaterialCheckBox for one answer option, along with its AnswerOption and
 * FormV2DetailsViewModel. inflate builds the view from form_option_check_box_card and wraps it in
 * MaterialCheckBoxCardBindingImpl, which implements both abstract setters.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.forms2.models.AnswerOption;
import app.forms2.FormV2DetailsViewModel;

public abstract class MaterialCheckBoxBindingAlt extends ViewDataBinding {
  public final MaterialCheckBox checkBox;

  public AnswerOption item;

  public FormV2DetailsViewModel presenter;

  public MaterialCheckBoxBindingAlt(Object _bindingComponent, View _root, MaterialCheckBox checkBox) {
    super(_bindingComponent, _root, 0);
    this.checkBox = checkBox;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(AnswerOption item);

  public abstract void setPresenter(FormV2DetailsViewModel presenter);

  

  /** Inflates R.layout.form_option_check_box_card and binds it. */
  public static MaterialCheckBoxBindingAlt inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(com.branelor.minidokaid.R.layout.form_option_check_box_card, root, attachToRoot);
    // When attachToRoot is true, inflate returns the parent, so the last child the parent gained
    // is used as the binding root; root must then be non-null. No binding component is passed.
    return new MaterialCheckBoxCardBindingImpl(attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view, null);
  }
}
