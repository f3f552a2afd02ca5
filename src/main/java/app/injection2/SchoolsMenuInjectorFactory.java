/*
 * Creates a SchoolsMenuInjector for a SchoolsMenuFragment, giving each one the stored app and
 * activity components and a new SchoolsDataModule(0).
 */
package app.injection2;

import com.branelor.app.main.menu.schools.SchoolsMenuFragment;
import dagger.android.AndroidInjector;
import schoolsdata.SchoolsDataModule;

public final class SchoolsMenuInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public SchoolsMenuInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null SchoolsMenuFragment. A wrong type fails the cast and null fails
     * getClass, both before any module is made.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((SchoolsMenuFragment) arg).getClass();
        return new SchoolsMenuInjector(this.appComponent, this.activityComponent, new SchoolsDataModule(0));
    }
}
