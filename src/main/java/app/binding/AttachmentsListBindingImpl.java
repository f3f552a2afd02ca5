/*
 * Wires the thread attachments layout to AttachmentsListBinding. mapBindings fills a four-slot
 * array, the list and toolbar are passed up, and the root coordinator layout's tag is reset. With
 * no variables, the binding's only state is the dirty flag: invalidateAll sets it to 1 and
 * executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.minidokaid.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AttachmentsListBindingImpl extends AttachmentsListBinding {

    /**
     * Slots 1 to 3 hold the app bar, the toolbar and the list; slot 0 is the root.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.rv_attachments, 3);
    }

    /**
     * -1 keeps the binding pending until the first executeBindings runs.
     */
    public long dirtyFlags = -1L;

    public AttachmentsListBindingImpl(View rootView, androidx.databinding.DataBindingComponent component) {
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 4, null, viewIdMap));
    }

    // The views are mapped before the superclass is constructed
    private AttachmentsListBindingImpl(View rootView, androidx.databinding.DataBindingComponent component, Object[] objects) {
        // objects[3] and objects[2] come from rv_attachments and toolbar in viewIdMap; the app bar
        // in slot 1 gets no field.
        super(
                component,
                rootView,
                (RecyclerView) objects[3],
                (MaterialToolbar) objects[2]
        );

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) objects[0];
        coordinatorLayout.setTag(null);

        // Registering on the root view under R.id.dataBinding lets DataBindingUtil return this
        // binding from the view later.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * True from construction until executeBindings has run, because the flag starts nonzero.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int propertyId, Object value, int binding) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }
}
