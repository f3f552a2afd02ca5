/*
 * Concrete binding for the events screen. The constructor finds each view by id, tags the root and
 * marks the binding dirty, and setViewModel does the same after storing the model. Binding only
 * clears the flag, since no variable or field is bound to a view.
 */
package eventsbinding;

import android.view.View;
import com.branelor.minidokaid.R;
import events.EventsViewModel;

public final class EventsBindingImpl extends EventsBinding {
    /**
     * Nonzero while a rebind is pending. invalidateAll sets it to 1 and executeBindings clears it,
     * each under the binding's lock.
     */
    private long dirtyFlags = -1L;

    public EventsBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root,
                root.findViewById(R.id.appBarLayout),
                root.findViewById(R.id.eventsTopAppBar),
                root.findViewById(R.id.container),
                root.findViewById(R.id.rvEventsList),
                root.findViewById(R.id.illustration),
                root.findViewById(R.id.paginatedEventsRecyclerView));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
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
        // Accepts no variable, so the view model can be set only through setViewModel.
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
