/*
 * Creates a SectionsMenuInjector for a SectionsMenuFragment, passing the stored app and activity
 * components and a new NetworkModule(0) made on each call.
 */
package app.injection2;

import com.branelor.app.main.menu.sections.SectionsMenuFragment;
import dagger.android.AndroidInjector;
import modules.NetworkModule;

public final class SectionsMenuInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public SectionsMenuInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null SectionsMenuFragment; otherwise the cast or getClass throws before
     * the module is built.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((SectionsMenuFragment) arg).getClass();
        return new SectionsMenuInjector(this.appComponent, this.activityComponent, new NetworkModule(0));
    }
}
