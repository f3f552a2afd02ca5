/*
 * Holds the threads list and the new-message button of the messages list layout, plus its
 * view-model variable. The constructor has mapBindings collect the views into an array by the
 * slots in viewIdMap, tags the root with this binding and invalidates it. Setting the view model,
 * directly or through setVariable, sets a dirty bit and requests a rebind. executeBindings only
 * clears the bits, so the pending state resets without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.thread.MessagesListViewModel;

import com.branelor.minidokaid.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of messages_list_fragment: the threads list and the "new message" button. Nothing is
 * bound from the view model; it is kept for the screen.
 */
public final class MessagesListFragmentBinding extends ViewDataBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 0 of the mapped array is the root layout, so the list takes slot 1 and the button
        // slot 2, matching the casts in the constructor.
        viewIdMap.put(R.id.threadsRecyclerView, 1);
        viewIdMap.put(R.id.newMessageButton, 2);
    }

    public final RecyclerView threadsRecyclerView;

    public final FloatingActionButton newMessageButton;

    public MessagesListViewModel viewModel;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. Starting at -1 sets every bit,
     * so hasPendingBindings is true until the first bind.
     */
    private long dirtyFlags = -1L;

    public MessagesListFragmentBinding(View rootView, DataBindingComponent component) {
        // 3 is the array size: the root plus the two mapped views.
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 3, null, viewIdMap));
    }

    private MessagesListFragmentBinding(View rootView, DataBindingComponent component, Object[] objects) {
        super(component, rootView, 0);
        this.threadsRecyclerView = (RecyclerView) objects[1];
        this.newMessageButton = (FloatingActionButton) objects[2];
        ((ConstraintLayout) objects[0]).setTag(null);
        // Tagging the root lets a lookup starting from the view find this binding again.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setViewModel(MessagesListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies with the same variable id that setVariable checks, so observers of the binding
        // learn of the change.
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no variable with that
        // id.
        if (47 == variableId) {
            setViewModel((MessagesListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
