/*
 * Holds a single MaterialCheckBox for one answer option, along with the AnswerOption it shows and
 * a FormV2DetailsViewModel. inflate builds the view from form_option_check_box and wraps it in
 * MaterialCheckBoxBindingImpl, which implements both abstract setters.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.forms2.models.AnswerOption;
import app.forms2.FormV2DetailsViewModel;

public abstract class MaterialCheckBoxBinding extends ViewDataBinding {
  public final MaterialCheckBox checkBox;

  public AnswerOption item;

  public FormV2DetailsViewModel presenter;

  public MaterialCheckBoxBinding(Object _bindingComponent, View _root, MaterialCheckBox checkBox) {
    super(_bindingComponent, _root, 0);
    this.checkBox = checkBox;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(AnswerOption item);

  public abstract void setPresenter(FormV2DetailsViewModel presenter);

  

  /** Inflates R.layout.form_option_check_box and binds it. */
  public static MaterialCheckBoxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(com.branelor.minidokaid.R.layout.form_option_check_box, root, attachToRoot);
    // With attachToRoot true, LayoutInflater.inflate returns the parent rather than the new view,
    // so the parent's last child is taken as the binding root; in that case root must not be null.
    // The binding component is passed as null.
    return new MaterialCheckBoxBindingImpl(attachToRoot ? root.getChildAt(root.getChildCount() - 1) : view, null);
  }
}
