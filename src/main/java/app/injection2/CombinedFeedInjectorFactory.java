/*
 * Creates a CombinedFeedInjector for a CombinedFeedFragment and gives each injector its own new
 * p_2 instance as its feed module.
 */
package app.injection2;

import com.branelor.app.home.combined.ui.CombinedFeedFragment;
import dagger.android.AndroidInjector;

public final class CombinedFeedInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public CombinedFeedInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null CombinedFeedFragment, or the cast or getClass throws before anything
     * is built.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((CombinedFeedFragment) arg).getClass();
        // A new module object is made per call, so two injectors never receive the same p_2.
        androidx.activity.p_2 feedModule = new androidx.activity.p_2();
        return new CombinedFeedInjector(this.appComponent, this.activityComponent, feedModule);
    }
}
