/*
 * Holds the views of the events screen's layout and the view model bound to them. inflate()
 * inflates the layout and hands its root to bind(), which builds the concrete EventsBindingImpl.
 * That class finds each view by id and passes it to the constructor here. The alias fields hold
 * the same objects, so a change made through one name, such as a scroll or a visibility change,
 * shows through the others.
 */
package eventsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.branelor.minidokaid.R;
import com.google.android.material.appbar.AppBarLayout;
import events.EventsViewModel;

/**
 * Events screen (layout events_fragment): the top app bar (list/calendar and filter items), the
 * events list with its empty illustration, and the month calendar pager over it. The app bar is
 * also named toolbar and navigationView, the list rvEvents and eventsList, the pager calendarView.
 */
public abstract class EventsBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final Toolbar eventsTopAppBar;
    public final Toolbar toolbar;
    public final Toolbar navigationView;
    public final ViewGroup container;
    public final RecyclerView rvEventsList;
    public final RecyclerView rvEvents;
    public final RecyclerView eventsList;
    public final View illustration;
    public final ViewPager2 paginatedEventsRecyclerView;
    public final View calendarView;
    /**
     * Stays null until setViewModel is called.
     */
    public EventsViewModel viewModel;

    protected EventsBinding(Object bindingComponent, View root, AppBarLayout appBarLayout, Toolbar eventsTopAppBar,
                            ViewGroup container, RecyclerView rvEventsList, View illustration,
                            ViewPager2 paginatedEventsRecyclerView) {
        // The 0 is the count of observed fields: this binding observes none, which matches
        // onFieldChange in EventsBindingImpl always returning false.
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.eventsTopAppBar = eventsTopAppBar;
        this.toolbar = eventsTopAppBar;
        this.navigationView = eventsTopAppBar;
        this.container = container;
        this.rvEventsList = rvEventsList;
        this.rvEvents = rvEventsList;
        this.eventsList = rvEventsList;
        this.illustration = illustration;
        this.paginatedEventsRecyclerView = paginatedEventsRecyclerView;
        this.calendarView = paginatedEventsRecyclerView;
    }

    /**
     * The implementation stores the model and schedules a rebind.
     */
    public abstract void setViewModel(EventsViewModel viewModel);

    /**
     * With attachToParent false, the caller adds the inflated root to parent itself.
     */
    public static EventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.events_fragment, parent, attachToParent));
    }

    public static EventsBinding bind(View root) {
        return new EventsBindingImpl(null, root);
    }
}
