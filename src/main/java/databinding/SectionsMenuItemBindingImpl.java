/*
 * Binds a section-menu row: the section's text goes to the title, and a tap on the row sets the
 * view model's navigationEvents to that section. Either setter stores its value and calls
 * invalidateAll, and executeBindings later reads both fields together.
 */
package databinding;

import android.view.View;

import com.branelor.minidokaid.R;
import app.menu.sections.SectionsMenuViewModel;
import models.FormsUiState;

public final class SectionsMenuItemBindingImpl extends SectionsMenuItemBinding {
    private long dirtyFlags = -1L;

    public SectionsMenuItemBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.iconImage),
                root.findViewById(R.id.customIconImage),
                root.findViewById(R.id.titleText));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSection(FormsUiState section) {
        this.section = section;
        invalidateAll();
    }

    @Override
    public void setViewModel(SectionsMenuViewModel viewModel) {
        this.viewModel = viewModel;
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
        // Both fields are copied to locals so the click lambda keeps the section and model of this
        // pass, even if a setter replaces them before the next pass.
        final FormsUiState section = this.section;
        final SectionsMenuViewModel viewModel = this.viewModel;
        titleText.setText(section != null ? section.getText() : null);
        // A row with no section or no model gets no click listener, so a tap on it does nothing.
        getRoot().setOnClickListener(section == null || viewModel == null ? null : v -> viewModel.getNavigationEvents().setValue(section));
    }
}
