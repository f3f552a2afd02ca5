/*
 * Implements the sections menu binding. Setting the view model stores it and marks all bindings
 * dirty. Executing the bindings clears the flag again without writing any view, so the view model
 * is held here but shown in no view.
 */
package d4;

import android.view.View;

import com.branelor.minidokaid.R;
import app.menu.sections.SectionsMenuViewModel;

public final class SectionsMenuBindingImpl extends SectionsMenuBinding {
    private long dirtyFlags = -1L;

    public SectionsMenuBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.done),
                root.findViewById(R.id.settingsIcon));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVm(SectionsMenuViewModel vm) {
        this.vm = vm;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id, so the view model can be set only through setVm and not through
     * the generic variable path.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
