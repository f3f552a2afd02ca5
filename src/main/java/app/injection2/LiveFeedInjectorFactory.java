/*
 * Turns a LiveFeedFragment into a LiveFeedFragmentSubcomponent, built from the stored app and
 * activity components plus a fresh o_2 module.
 */
package app.injection2;

import androidx.activity.o_2;
import com.branelor.app.live_feed.ui.LiveFeedFragment;
import dagger.android.AndroidInjector;

public final class LiveFeedInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public LiveFeedInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null LiveFeedFragment; the cast or getClass throws otherwise.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((LiveFeedFragment) arg).getClass();
        // A new o_2 is made per call, so no two subcomponents receive the same module object.
        o_2 liveFeedModule = new o_2();
        return new LiveFeedFragmentSubcomponent(this.appComponent, this.activityComponent, liveFeedModule);
    }
}
