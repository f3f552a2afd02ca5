/*
 * Builds a BehaviorActivityLogSubcomponent, supplying a new androidx.activity.p_2 module on every
 * create along with the stored app and activity components.
 */
package app.injection2;

import com.branelor.pbis.behavior.BehaviorActivityLogFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class BehaviorActivityLogSubcomponentFactory implements
        AndroidInjector.Factory<BehaviorActivityLogFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public BehaviorActivityLogSubcomponentFactory(AppComponent appComponent,
                                                  ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<BehaviorActivityLogFragment> create(BehaviorActivityLogFragment instance)
    {
        // Rejects a null fragment with NullPointerException; the fragment is otherwise unused, and
        // nothing is reused between calls.
        Objects.requireNonNull(instance);
        return new BehaviorActivityLogSubcomponent(appComponent, activitySubcomponent, new androidx.activity.p_2());
    }
}
