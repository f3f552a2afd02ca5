package app.injection2;

import androidx.activity.o_2;
import com.branelor.app.home.ui.HomeFragment;
import dagger.android.AndroidInjector;

/**
 * Creates the injector for HomeFragment.
 */
public final class HomeInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public HomeInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        // A wrong type fails at the cast. A new injector with a fresh module per fragment.
        ((HomeFragment) value).getClass();
        return new HomeInjector(appComponent, activityComponent, new o_2());
    }
}
