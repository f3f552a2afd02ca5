/*
 * Abstract data binding for the dining screen. bind creates the concrete DiningBindingImpl, which
 * looks up the views by id, and inflate first inflates the dining_fragment layout. The views are
 * held as final fields, while viewModel and state are plain fields that the setters fill before
 * requesting a rebind.
 */
package diningbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.branelor.data.Resource;
import com.branelor.minidokaid.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import dining.DiningViewModel;

/**
 * Dining screen (layout dining_fragment): the menus list, the top app bar with the list/calendar
 * and filter items, the location chip and the section's label. The list and the app bar are also
 * named diningList and toolbar.
 */
public abstract class DiningBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Toolbar diningTopAppBar;
    public final Toolbar toolbar;
    public final Chip filterChip;
    public final TextView subtitleText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView diningRecyclerView;
    public final RecyclerView diningList;
    public DiningViewModel viewModel;
    public Resource<?> state;

    protected DiningBinding(Object bindingComponent, View root, AppBarLayout appBar, Toolbar diningTopAppBar,
                            Chip filterChip, TextView subtitleText, SwipeRefreshLayout swipeRefresh,
                            RecyclerView diningRecyclerView) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.appBar = appBar;
        this.diningTopAppBar = diningTopAppBar;
        // The toolbar alias is the same object as diningTopAppBar, not a second view.
        this.toolbar = diningTopAppBar;
        this.filterChip = filterChip;
        this.subtitleText = subtitleText;
        this.swipeRefresh = swipeRefresh;
        this.diningRecyclerView = diningRecyclerView;
        // Likewise, diningList is the same RecyclerView as diningRecyclerView.
        this.diningList = diningRecyclerView;
    }

    public abstract void setViewModel(DiningViewModel viewModel);

    public abstract void setState(Resource<?> state);

    /**
     * Inflation follows LayoutInflater's rules for parent and attachToParent before the views are
     * bound.
     */
    public static DiningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dining_fragment, parent, attachToParent));
    }

    /**
     * Each view is found by id under root; an id absent there leaves its field null.
     */
    public static DiningBinding bind(View root) {
        return new DiningBindingImpl(null, root);
    }
}
