/*
 * A data-binding implementation for the selection bottom sheet that has no variables: it finds the
 * five views by id, hands them to the base class in order, and keeps only a dirty flag, so a
 * binding pass does nothing but clear that flag.
 */
package com.branelor.minidokaid.databinding;

import android.view.View;

import com.branelor.minidokaid.R;


public final class SelectionBottomSheetBindingImpl extends SelectionBottomSheetBinding {
    /**
     * Starts with every bit set, so a binding that has not yet run reports pending work;
     * invalidateAll sets it to 1 and executeBindings sets it to 0, always under the instance lock.
     */
    private long dirtyFlags = -1L;

    public SelectionBottomSheetBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.expandButton),
                root.findViewById(R.id.expandedContent),
                root.findViewById(R.id.itemsContainer),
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
