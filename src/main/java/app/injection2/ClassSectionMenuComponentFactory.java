/*
 * Dagger factory for the class section menu: each create checks the argument's type and returns a
 * new ClassSectionMenuInjector bound to the stored app and activity components.
 */
package app.injection2;

import com.branelor.class_section_menu.ClassSectionMenuFragment;
import dagger.android.AndroidInjector;

/** Makes the injector of one ClassSectionMenuFragment. */
public final class ClassSectionMenuComponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ClassSectionMenuComponentFactory(AppComponent appComponent, ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    /**
     * A null argument passes the cast but throws NullPointerException from getClass, so only a
     * real fragment gets an injector.
     */
    @Override
    public final AndroidInjector create(Object instance) {
        // Anything other than a ClassSectionMenuFragment fails here with ClassCastException.
        ((ClassSectionMenuFragment) instance).getClass();
        return new ClassSectionMenuInjector(appComponent, activityComponent);
    }
}
