/*
 * Wraps a single MaterialRadioButton mapped from the view tree. The constructor clears the
 * button's tag, registers on the root and calls invalidateAll, which sets dirty bit 4 and requests
 * a rebind. executeBindings resets the flags to zero, and hasPendingBindings reports whether any
 * remain.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.forms2.models.AnswerOption;

public final class MaterialRadioButtonBindingImplAlt extends MaterialRadioButtonBindingAlt {
  
  public long dirtyFlags = -1L;

  public MaterialRadioButtonBindingImplAlt(View root, DataBindingComponent component) {
    // The one-slot array's slot 0 is the radio button.
    super(component, root, (MaterialRadioButton) ViewDataBinding.mapBindings(component, root, 1, null, null)[0]);
    radioButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void setItem(AnswerOption Item) {
    
  }

  @Override
  public final void executeBindings() { synchronized(this) { dirtyFlags = 0; } } @Override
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
    // Id 19 goes to setItem, with a cast that throws for non-AnswerOption values; other ids return
    // false.
    if (variableId == 19) {
      setItem((AnswerOption) variable);
      return true;
    }
    return false;
  }
}
