/*
 * Binds a list question row to a Question. setItem stores the question and sets dirty bit 1,
 * invalidateAll sets bit 2, and each requests a rebind. executeBindings takes and clears the bits
 * under the lock. It then puts the question id into label1 and hands the title and required flag
 * to label2's adapter. The RecyclerView, counter and divider receive no values here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.text.TextBindingAdapters;
import app.forms2.models.Question;
import app.labels.LabelBindingAdapter;

public final class RecyclerListBindingImpl extends RecyclerListBinding {

  /**
   * Maps the ids of views found by id to array slots 4 to 7; slots 0 to 3 are located through
   * binding tags.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(com.branelor.minidokaid.R.id.required_field_label, 4);
    viewIdMap.put(com.branelor.minidokaid.R.id.questionsCounter, 5);
    viewIdMap.put(com.branelor.minidokaid.R.id.options, 6);
    viewIdMap.put(com.branelor.minidokaid.R.id.divider7, 7);
  }
  /**
   * Starts with all bits set; invalidateAll in the constructor replaces this with 2.
   */
  public long dirtyFlags = -1L;

  public RecyclerListBindingImpl(View root, DataBindingComponent component) {
    // Eight slots: four from tags, and four from viewIdMap.
    this(root, component, ViewDataBinding.mapBindings(component, root, 8, null, viewIdMap));
  }

  // Maps the view tree once and hands the bound views on.
  private RecyclerListBindingImpl(View root, DataBindingComponent component, Object[] objs) {
    // Following viewIdMap, slot 6 becomes the list and slot 5 the counter, while slots 3 and 2
    // become label1 and label2.
    super(component, root, (ConstraintLayout) objs[1],
        (RecyclerView) objs[6],
        (AppCompatTextView) objs[5],
        (View) objs[4],
        (TextView) objs[3],
        (TextView) objs[2]);
    final View balancedObj = (View) objs[7];
    // Clears the tags that mapping has already read.
    rootLayout.setTag(null);
    ((ConstraintLayout) objs[0]).setTag(null);
    label1.setTag(null);
    label2.setTag(null);
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    // Bit 2 makes the first rebind fill the labels before any item is set.
    invalidateAll();
  }

  @Override
  public final void setItem(Question Item) {
    this.item = Item;
    synchronized(this) {
      // ORing keeps a pending invalidation: 2 | 1 = 3.
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long flags = 0;
    synchronized(this) {
      flags = dirtyFlags;
      // Reading and clearing in one locked step means a setItem made during the pass sets new bits
      // and is not lost.
      dirtyFlags = 0;
    }
    String title = null;
    String questionId = null;
    boolean isRequired = false;
    Question item = this.item;

    // Bit 1 marks a new item, bit 2 a full invalidation.
    if ((flags & 3L) != 0 && item != null) {
      title = item.title;
      questionId = item.questionId;
      isRequired = item.required;
    }

    // This still runs with a null item: label1 gets null text, and label2 gets required false with
    // a null title.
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
    // Only id 19 is accepted; a non-Question value throws ClassCastException, and other ids return
    // false.
    if (variableId == 19) {
      setItem((Question) variable);
      return true;
    }
    return false;
  }
}
