/*
 * Holds the views of a list question row along with the Question it shows. The views are a
 * ConstraintLayout, a RecyclerView, a counter, a divider and two labels. RecyclerListBindingImpl
 * fills them from the mapped view tree and reads item, label1 and label2 in its rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.forms2.models.Question;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView label1;

  public final TextView label2;

  /**
   * Assigned through setItem in the subclass; it stays null until a question is set.
   */
  public Question item;

  public RecyclerListBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      RecyclerView recyclerView, AppCompatTextView counterView, View divider, TextView label1,
      TextView label2) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.counterView = counterView;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question item);


}
