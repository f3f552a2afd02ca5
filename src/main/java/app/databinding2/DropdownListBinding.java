/*
 * Holds the views of a question row that pairs a dropdown with a list, along with the Question it
 * shows. The dropdown is an AutoCompleteTextView inside a TextInputLayout, and the list is a
 * RecyclerView. The row also has a counter, a divider and two labels. DropdownListBindingImpl
 * fills these fields from the mapped view tree and reads item, label1 and label2 when it rebinds.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.forms2.models.Question;

public abstract class DropdownListBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final AutoCompleteTextView dropdownView;

  public final TextInputLayout dropdownLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView counterView;

  public final View divider;

  public final TextView label1;

  public final TextView label2;

  /**
   * Set by setItem in the subclass and read by its executeBindings; it stays null until a question
   * is assigned.
   */
  public Question item;

  public DropdownListBinding(Object _bindingComponent, View _root, LinearLayout rootLayout,
      AutoCompleteTextView dropdownView, TextInputLayout dropdownLayout, RecyclerView recyclerView,
      AppCompatTextView counterView, View divider, TextView label1, TextView label2) {
    // The zero means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.dropdownView = dropdownView;
    this.dropdownLayout = dropdownLayout;
    this.recyclerView = recyclerView;
    this.counterView = counterView;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
  }

  public static final int NO_ID = 0;

  public abstract void setItem(Question item);


}
