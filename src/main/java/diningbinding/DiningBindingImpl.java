/*
 * Concrete dining binding. Each setter stores its value, marks the binding dirty and requests a
 * rebind. executeBindings then clears the flag and applies state to the pull-to-refresh control.
 * Nothing else triggers a binding.
 */
package diningbinding;

import android.view.View;
import com.branelor.data.Resource;
import com.branelor.minidokaid.R;
import dining.DiningViewModel;

public final class DiningBindingImpl extends DiningBinding {
    /**
     * Nonzero from the start. The constructor's invalidateAll sets it to 1 before any bind, so a
     * new binding is always pending.
     */
    private long dirtyFlags = -1L;

    public DiningBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.appBar),
                root.findViewById(R.id.diningTopAppBar),
                root.findViewById(R.id.filterChip),
                root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.swipeRefresh),
                root.findViewById(R.id.diningRecyclerView));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(DiningViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setState(Resource<?> state) {
        this.state = state;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag covers everything, so any change rebinds the whole screen.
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
        // Variables set by id are refused; only the typed setters take values.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        Resource<?> state;
        // The flag is cleared and state is read under the same lock. A setState arriving during
        // this bind therefore sets the flag again and gets its own rebind.
        synchronized (this) {
            dirtyFlags = 0L;
            state = this.state;
        }
        // The pull-to-refresh circle shows while a load is under way.
        swipeRefresh.setRefreshing(state instanceof Resource.LoadingResource);
    }
}
