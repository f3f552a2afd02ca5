/*
 * Binds a dropdown question row to a Question. setItem stores the question and sets dirty bit 1,
 * while invalidateAll sets bit 2, and each then asks the library for a rebind. During the rebind,
 * executeBindings takes and clears the bits under the lock. It then writes the question id to
 * label1 and passes the title and required flag to label2's adapter. The dirty bits are the only
 * state shared between the setters and the rebind pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.text.TextBindingAdapters;
import app.forms2.models.Question;
import app.labels.LabelBindingAdapter;

public final class DropdownListBindingImpl extends DropdownListBinding {

  /**
   * Maps layout ids of views found by id to their slots in the array that mapBindings returns;
   * slots 0 to 3 are not listed here, so they are located through binding tags.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(com.branelor.minidokaid.R.id.required_field_label, 4);
    viewIdMap.put(com.branelor.minidokaid.R.id.questionsCounter, 5);
    viewIdMap.put(com.branelor.minidokaid.R.id.menu, 6);
    viewIdMap.put(com.branelor.minidokaid.R.id.dropdown_menu, 7);
    viewIdMap.put(com.branelor.minidokaid.R.id.options, 8);
  }
  /**
   * Starts with every bit set; the constructor's call to invalidateAll then replaces this with 2.
   */
  public long dirtyFlags = -1L;

  public DropdownListBindingImpl(View root, DataBindingComponent component) {
    // Nine slots are needed: 0 to 3 come from binding tags and 4 to 8 from viewIdMap.
    this(root, component, ViewDataBinding.mapBindings(component, root, 9, null, viewIdMap));
  }

  // Maps the view tree once and hands the bound views on.
  private DropdownListBindingImpl(View root, DataBindingComponent component, Object[] objs) {
    // Following viewIdMap, slot 5 becomes the counter, 6 the TextInputLayout, 7 the dropdown field
    // and 8 the list, while slots 3 and 2 become label1 and label2.
    super(component, root, (LinearLayout) objs[1],
        (AutoCompleteTextView) objs[7],
        (TextInputLayout) objs[6],
        (RecyclerView) objs[8],
        (AppCompatTextView) objs[5],
        (View) objs[4],
        (TextView) objs[3],
        (TextView) objs[2]);
    // Clears the tags that mapping has already read on each tagged view.
    rootLayout.setTag(null);
    ((ConstraintLayout) objs[0]).setTag(null);
    label1.setTag(null);
    label2.setTag(null);
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    // Sets bit 2, so the first rebind fills both labels even before any item has been set.
    invalidateAll();
  }

  @Override
  public final void setItem(Question Item) {
    this.item = Item;
    synchronized(this) {
      // ORing keeps any pending full invalidation: right after construction the flags are 2, and
      // setItem turns them into 2 | 1 = 3.
      dirtyFlags |= 1L;
    }
    // Notifies observers of property id 19, the same id that setVariable routes to this method.
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long flags = 0;
    // Reading and clearing in one locked step means a setItem that arrives during this pass sets
    // fresh bits and triggers another rebind, instead of being lost.
    synchronized(this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    String title = null;
    String questionId = null;
    boolean isRequired = false;
    // The item is read once into a local, so both label updates use the same question.
    Question item = this.item;

    // Bit 1 marks a new item, bit 2 a full invalidation.
    if ((flags & 3L) != 0 && item != null) {
      title = item.title;
      questionId = item.questionId;
      isRequired = item.required;
    }

    // This branch runs even with a null item: label1 then gets null text, and label2 gets required
    // false with a null title.
    if ((flags & 3L) != 0) {
      TextBindingAdapters.setText(label1, questionId);
      LabelBindingAdapter.setRequiredLabel(label2, isRequired, title);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 19 is accepted, and a value that is not a Question throws ClassCastException; any
    // other id returns false to tell the caller this binding has no such variable.
    if (variableId == 19) {
      setItem((Question) variable);
      return true;
    }
    return false;
  }
}
