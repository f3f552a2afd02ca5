/*
 * Declares the data-binding class for the staff directory screen. It keeps the toolbar, the list,
 * the empty view and the StaffViewModel. Its static inflate and bind build an EventsBindingImpl
 * over the staff_fragment layout.
 */
package staffdatabinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;
import staff.StaffViewModel;

/**
 * Staff directory screen (layout staff_fragment): the toolbar with search and filter, the list
 * (also named staffList) and the empty view.
 */
public abstract class EventsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final RecyclerView staffList;
    public final View emptyView;
    public StaffViewModel viewModel;

    protected EventsBinding(Object bindingComponent, View root, Toolbar toolbar, RecyclerView recyclerView,
                            View emptyView) {
        // Passes 0 local fields, so this binding observes no LiveData and no view-model change
        // triggers a rebind by itself.
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.staffList = recyclerView;
        // staffList is the same RecyclerView object as recyclerView; a new reference assigned to
        // one is not seen through the other.
        this.emptyView = emptyView;
    }

    public abstract void setViewModel(StaffViewModel viewModel);

    public static EventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.staff_fragment, parent, attachToParent));
    }

    public static EventsBinding bind(View root) {
        return new EventsBindingImpl(null, root);
    }
}
