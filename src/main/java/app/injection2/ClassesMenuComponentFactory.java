/*
 * Dagger factory for the classes menu: each create checks the argument's type and returns a new
 * ClassesMenuInjector bound to the stored app and activity components.
 */
package app.injection2;

import com.branelor.app.tallera.ClassesMenuFragment;
import dagger.android.AndroidInjector;

/** Makes the injector of one ClassesMenuFragment. */
public final class ClassesMenuComponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ClassesMenuComponentFactory(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * A null argument passes the cast but throws NullPointerException from getClass.
     */
    @Override
    public final AndroidInjector create(Object instance) {
        // Anything other than a ClassesMenuFragment fails here with ClassCastException.
        ((ClassesMenuFragment) instance).getClass();
        return new ClassesMenuInjector(appComponent, activityComponent);
    }
}
