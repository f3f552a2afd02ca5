/*
 * Holds the resend and delete cards of a failed-message sheet and binds no variables. The
 * constructor maps four slots, passes the two cards to ResendDeleteCardsBinding and marks the
 * binding dirty. Each binding pass only clears that flag. setVariable refuses every id, so this
 * binding never changes the views after inflation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

public final class ResendDeleteBinding extends ResendDeleteCardsBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Slots 1 to 3 are found by id; slot 0 holds the root layout.
    viewIds.put(com.branelor.minidokaid.R.id.tv_title, 1);
    viewIds.put(com.branelor.minidokaid.R.id.cv_resend, 2);
    viewIds.put(com.branelor.minidokaid.R.id.cv_delete, 3);
  }

  public long dirtyFlags = -1L;

  public ResendDeleteBinding(final View root, final DataBindingComponent bindingComponent) {
    // Four slots cover the root and the three views listed in viewIds.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  // The views are mapped before the superclass is constructed
  private ResendDeleteBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    // The resend card comes from slot 2 and the delete card from slot 3, matching the superclass's
    // parameter order.
    super(bindingComponent, root, (MaterialCardView) bindings[2], (MaterialCardView) bindings[3]
    );
    TextView title = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // One bit is enough because there is no variable to track; it only marks the first pass as
      // pending.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true only between invalidateAll and the next binding pass.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  // No variables are bound; only the pending flags are cleared
  @Override
  protected final void executeBindings() {
    // The pass writes nothing to the views; it only resets the pending flag so hasPendingBindings
    // turns false.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so setting any variable on this binding has no effect.
        return false;
    }
}
