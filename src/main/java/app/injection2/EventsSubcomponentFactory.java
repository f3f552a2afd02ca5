/*
 * Builds an EventsSubcomponent with the stored app and activity components and a new
 * androidx.activity.o_2 module for each create.
 */
package app.injection2;

import com.branelor.media.events.ui.EventsFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class EventsSubcomponentFactory implements
        AndroidInjector.Factory<EventsFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public EventsSubcomponentFactory(AppComponent appComponent,
                                     ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<EventsFragment> create(EventsFragment instance)
    {
        // A null fragment throws NullPointerException; a non-null one is only checked, never
        // handed to the subcomponent.
        Objects.requireNonNull(instance);
        return new EventsSubcomponent(appComponent, activitySubcomponent, new androidx.activity.o_2());
    }
}
