/*
 * Creates a BehaviorFragmentSubcomponent for a BehaviorFragment, passing on the app and activity
 * components this factory was built with.
 */
package app.injection2;

import androidx.activity.ApiModule;
import com.branelor.pbis.behavior.BehaviorFragment;
import dagger.android.AndroidInjector;

public final class BehaviorFragmentSubcomponentFactory implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public BehaviorFragmentSubcomponentFactory(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((BehaviorFragment) arg0).getClass();

        // Each call builds a new subcomponent with a fresh ApiModule, so cached providers are not
        // shared between fragments.
        return new BehaviorFragmentSubcomponent(appComponent, activityComponent, new ApiModule());
    }
}
