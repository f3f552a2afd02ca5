/*
 * Builds the attachment options binding from an inflated view tree. mapBindings fills an array of
 * views, and four of them are handed to AttachmentActionsBinding. The binding then registers
 * itself on the root view. Since the layout declares no variables, setVariable refuses every id
 * and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;

public final class AttachmentActionsBindingImpl extends AttachmentActionsBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.btn_preview_attachment, 2);
        viewIdMap.put(R.id.btn_download_attachment, 3);
        viewIdMap.put(R.id.btn_report_attachment, 4);
        viewIdMap.put(R.id.btn_remove_flag_attachment, 5);
    }

    /**
     * Starts with every bit set so the binding reports pending work until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public AttachmentActionsBindingImpl(View rootView, androidx.databinding.DataBindingComponent component) {
        // Six slots: the root plus the five ids listed in viewIdMap.
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 6, null, viewIdMap));
    }

    // The views are mapped before the superclass is constructed
    private AttachmentActionsBindingImpl(View rootView, androidx.databinding.DataBindingComponent component, Object[] objects) {

        super(
                component,
                rootView,
                (TextView) objects[3],
                (TextView) objects[2],
                (TextView) objects[5],
                (TextView) objects[4]
        );

        // The root layout gets no field; its tag is reset before the binding stores itself on the
        // view.
        ConstraintLayout containerLayout = (ConstraintLayout) objects[0];
        containerLayout.setTag(null);

        // Storing the binding under R.id.dataBinding lets DataBindingUtil find it again from the
        // root view.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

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
        // requestRebind schedules executeBindings, which sets the flag back to zero.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int propertyId, Object value, int binding) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        return false;
    }
}
