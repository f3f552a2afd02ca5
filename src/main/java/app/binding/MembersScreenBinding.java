/*
 * Binding for a screen made of an app bar and toolbar above a recycler view. It has no variables,
 * so it only maps the views, hands the toolbar and list to ToolbarRecyclerBinding, and keeps the
 * dirty-flag bookkeeping. executeBindings writes nothing to the views and just clears the flags,
 * and setVariable refuses every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.minidokaid.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class MembersScreenBinding extends ToolbarRecyclerBinding {

    public long dirtyFlags = -1L;

    public MembersScreenBinding(View view, DataBindingComponent component) {
        // Four slots: the root at 0, and the three ids in viewIndexes at 1 to 3.
        this(view, component, ViewDataBinding.mapBindings(component, view, 4, null, viewIndexes));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a rebind only clears the pending bit, which turns
            // hasPendingBindings false.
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
            // A single bit is enough here, because a rebind only has to clear it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private MembersScreenBinding(View view, DataBindingComponent component, Object[] Bindings) {
        // Slot 3 is the recycler view and slot 2 the toolbar, matching viewIndexes.
        super(component, view, (RecyclerView) Bindings[3]
                , (MaterialToolbar) Bindings[2]
        );
        final AppBarLayout AppBarLayout = (AppBarLayout) Bindings[1];
        final CoordinatorLayout rootVldView0 = (CoordinatorLayout) Bindings[0];
        rootVldView0.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil return this instance for
        // the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.appBarLayout, 1);
        viewIndexes.put(R.id.toolbar, 2);
        viewIndexes.put(R.id.rv_members, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
