/*
 * Looks up the list and done button under the root, stores the binding on the root, then requests
 * a first rebind, which only clears the dirty flag.
 */
package com.branelor.minidokaid.databinding;

import android.view.View;

import com.branelor.minidokaid.R;


public final class DialogSelectSchoolsBindingImpl extends DialogSelectSchoolsBinding {
    private long dirtyFlags = -1L;

    public DialogSelectSchoolsBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.schoolsList),
                root.findViewById(R.id.doneButton));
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to copy into the views, so executing bindings just marks the binding as
        // up to date.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
