/*
 * Binds the settings_fragment layout. The constructor gathers the views by id and marks everything
 * dirty. The title and view model setters store their value and call invalidateAll, which sets the
 * dirty flag and requests a rebind. executeBindings then clears the flag and writes the title into
 * valueText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.minidokaid.R;

import settings.SettingsViewModel;

/**
 * Settings screen (layout settings_fragment). The title (the app's version) shows in valueText.
 */
public final class ContentBindingImpl extends ContentBinding {
    /**
     * -1 has every bit set, so hasPendingBindings reports true before the first binding.
     */
    private long dirtyFlags = -1L;

    public ContentBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.firstCard),
                root.findViewById(R.id.secondCard),
                root.findViewById(R.id.thirdCard),
                root.findViewById(R.id.fourthCard),
                root.findViewById(R.id.fifthCard),
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.sixthCard),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.primaryText),
                root.findViewById(R.id.secondaryText),
                root.findViewById(R.id.tertiaryText),
                root.findViewById(R.id.quaternaryText),
                root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.valueText));
        setRootTag(root);
        invalidateAll();
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // No binding component is given; attachToParent is passed straight to the inflater.
        return new ContentBindingImpl(null, inflater.inflate(R.layout.settings_fragment, parent, attachToParent));
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every change sets the same single bit, so any change leads to a full rebind.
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
        // Variables set by id are always rejected; only the typed setters feed this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A null title leaves valueText empty.
        valueText.setText(title);
    }
}
