/*
 * Wires the classes menu views with findViewById and carries no variables, so its binding cycle
 * only sets and clears a single dirty flag.
 */
package com.branelor.minidokaid.databinding;

import android.view.View;

import com.branelor.minidokaid.R;


public final class ClassesMenuFragmentBindingImpl extends ClassesMenuFragmentBinding {
    /**
     * All bits are set until the constructor's invalidateAll; from then on 1 means a rebind is
     * pending and 0 means bound.
     */
    private long dirtyFlags = -1L;

    public ClassesMenuFragmentBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.settingsIcon),
                root.findViewById(R.id.wardName),
                root.findViewById(R.id.classesList));
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns false for every variable id, so the generic path refuses any variable.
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
