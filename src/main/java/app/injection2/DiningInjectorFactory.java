/*
 * Turns a DiningFragment into a DiningFragmentSubcomponent, built from the stored app and activity
 * components and a new Closeables(0) created on each call.
 */
package app.injection2;

import com.branelor.media.dining.ui.DiningFragment;
import dagger.android.AndroidInjector;
import util.Closeables;

public final class DiningInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public DiningInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null DiningFragment; otherwise the cast or getClass throws before anything
     * is built.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((DiningFragment) arg).getClass();
        return new DiningFragmentSubcomponent(this.appComponent, this.activityComponent, new Closeables(0));
    }
}
