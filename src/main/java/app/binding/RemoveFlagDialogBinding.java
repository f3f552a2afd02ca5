/*
 * Binding for the layout whose ids are tv_title, tv_remove_msg_body and btn_remove_flag. It has no
 * variables, so it maps the views, passes the button to SingleButtonBinding and keeps dirty-flag
 * bookkeeping, while executeBindings writes nothing and setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;
import com.google.android.material.button.MaterialButton;

public final class RemoveFlagDialogBinding extends SingleButtonBinding {

    public long dirtyFlags = -1L;

    public RemoveFlagDialogBinding(View view, DataBindingComponent component) {
        // Four slots: the root at 0, and the title, body and button at 1 to 3 through viewIndexes.
        this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, viewIndexes));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing to write, a rebind only clears the pending bit.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit is enough to make hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private RemoveFlagDialogBinding(View view, DataBindingComponent component, Object[] Bindings) {
        // Slot 3 is btn_remove_flag, which becomes the base class's button field.
        super(component, view, (MaterialButton) Bindings[3]
        );
        final TextView tvRemoveMsgBody = (TextView) Bindings[2];
        final TextView tvTitle = (TextView) Bindings[1];
        final ConstraintLayout rootVldView0 = (ConstraintLayout) Bindings[0];
        rootVldView0.setTag(null);
        // The binding is stored on the root under R.id.dataBinding, so DataBindingUtil can return
        // it for that view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.tv_title, 1);
        viewIndexes.put(R.id.tv_remove_msg_body, 2);
        viewIndexes.put(R.id.btn_remove_flag, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused by returning false.
        return false;
    }
}
