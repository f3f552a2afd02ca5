/*
 * Holds the views of a scale question row along with the ScaleQuestion it shows. The views are a
 * ConstraintLayout, a Material Slider, a counter, a divider and seven text labels. A subclass
 * receives the views through the constructor and must implement setItem.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

import app.forms2.models.Question;

public abstract class SliderBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView label1;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView label2;

  public final Slider slider;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  public final TextView label7;

  public Question.ScaleQuestion item;

  /**
   * The parameters follow the same order as the field declarations, so each label's position here
   * fixes which field it lands in.
   */
  public SliderBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      TextView label1, AppCompatTextView counterView, View divider, TextView label2, Slider slider,
      TextView label3, TextView label4, TextView label5, TextView label6, TextView label7) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.label1 = label1;
    this.counterView = counterView;
    this.divider = divider;
    this.label2 = label2;
    this.slider = slider;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question.ScaleQuestion item);


}
