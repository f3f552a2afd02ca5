/*
 * Binds one AnswerOption to a MaterialCheckBox. setItem stores the option and sets dirty bit 1,
 * invalidateAll sets bit 4, and both request a rebind. executeBindings takes and clears the bits;
 * if either bit is set, it copies the option's selected state and text onto the check box.
 * setPresenter only stores the view model and sets no dirty bit.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.ui.text.TextBindingAdapters;
import app.ui.binding.ViewBindingAdapters;
import app.forms2.models.AnswerOption;
import app.forms2.FormV2DetailsViewModel;

public final class MaterialCheckBoxBindingImpl extends MaterialCheckBoxBinding {
  
  /**
   * Starts with all bits set; the constructor's call to invalidateAll replaces this with 4.
   */
  public long dirtyFlags = -1L;

  public MaterialCheckBoxBindingImpl(View root, DataBindingComponent component) {
    // mapBindings is sized 1, and slot 0 is the check box itself.
    super(component, root, (MaterialCheckBox) ViewDataBinding.mapBindings(component, root, 1, null, null)[0]);
    checkBox.setTag(null);
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void setItem(AnswerOption Item) {
    this.item = Item;
    synchronized(this) {
      // Construction leaves the flags at 4, so a first setItem makes them 4 | 1 = 5, and both bits
      // pass the 5 mask used in executeBindings.
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(19);
    requestRebind();
  }

  @Override
  public final void setPresenter(FormV2DetailsViewModel Presenter) {
    // No bit is set here, so changing only the presenter does not cause a rebind.
    this.presenter = Presenter;
  }

  @Override
  public final void executeBindings() {
    long flags = 0;
    synchronized(this) {
      flags = dirtyFlags;
      // Taking and clearing in one locked step lets a concurrent setItem set new bits for the next
      // pass.
      dirtyFlags = 0;
    }
    String answerText = null;
    boolean isSelected = false;
    AnswerOption item = this.item;

    // Bit 1 marks a new item, bit 4 a full invalidation.
    if ((flags & 5L) != 0 && item != null) {
      answerText = item.text;
      isSelected = item.selected;
    }

    // With a null item this still runs, leaving the check box unchecked with null text.
    if ((flags & 5L) != 0) {
      ViewBindingAdapters.setChecked(checkBox, isSelected);
      TextBindingAdapters.setText(checkBox, answerText);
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
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 19 is routed to setItem, and a non-AnswerOption value throws ClassCastException; every
    // other id returns false.
    if (variableId == 19) {
      setItem((AnswerOption) variable);
      return true;
    }
    return false;
  }
}
