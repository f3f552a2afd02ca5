/*
 * Binds a layout that has one mapped ConstraintLayout and no data variables. A rebind has nothing
 * to write, so executeBindings only clears the dirty flag. The constructor maps the view tree and
 * registers itself on the root. It then schedules a first pass through invalidateAll.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;

public final class ConstraintLayoutBinding extends PlainBinding {
  
  public long dirtyFlags = -1L;

  public ConstraintLayoutBinding(View root, DataBindingComponent component) {
    super(root, component);
    // The array has one slot, and slot 0 holds the ConstraintLayout.
    Object[] objs = ViewDataBinding.mapBindings(component, root, 1, null, null);
    ((ConstraintLayout) objs[0]).setTag(null);
    // Stores the binding under the dataBinding id, so the library can look it up from the root
    // view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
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
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, because this layout declares no variables.
    return false;
  }
}
