/*
 * Keeps a single dirty flag: the constructor and setViewModel mark it and request a rebind, and
 * executeBindings clears it, so hasPendingBindings is true only between those calls.
 */
package sectionmenubinding;

import android.view.View;

import com.branelor.minidokaid.R;
import sectionmenu.ClassSectionMenuViewModel;

public final class ClassSectionMenuFragmentBindingImpl extends ClassSectionMenuFragmentBinding {
    /**
     * Starts with every bit set, so a new binding reports pending work even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;

    public ClassSectionMenuFragmentBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.pager),
                root.findViewById(R.id.leftImageView));
        // Tags the root view so data binding can find this binding again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ClassSectionMenuViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flag all lock this, so threads see it consistently.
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
        // Returns false for every id, so setVariable sets nothing; the view model reaches the
        // binding only through setViewModel.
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
