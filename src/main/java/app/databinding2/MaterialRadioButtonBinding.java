/*
 * Holds one MaterialRadioButton for an answer option; a subclass must implement setItem to receive
 * the AnswerOption.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.forms2.models.AnswerOption;

public abstract class MaterialRadioButtonBinding extends ViewDataBinding {
  public final MaterialRadioButton radioButton;

  public MaterialRadioButtonBinding(Object _bindingComponent, View _root,
      MaterialRadioButton radioButton) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.radioButton = radioButton;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(AnswerOption item);


}
