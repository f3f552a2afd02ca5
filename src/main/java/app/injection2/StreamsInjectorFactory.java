/*
 * Creates a new StreamsSubcomponent for every StreamsFragment from the app and activity components
 * kept since construction.
 */
package app.injection2;

import com.branelor.rooms.streams.ui.StreamsFragment;
import dagger.android.AndroidInjector;

public final class StreamsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public StreamsInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        StreamsFragment instance = (StreamsFragment) value;
        // A null fragment raises NullPointerException here; any other type fails at the cast
        // above.
        instance.getClass();

        return new StreamsSubcomponent(appComponent, activityComponent);
    }
}
