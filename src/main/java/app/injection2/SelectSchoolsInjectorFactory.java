/*
 * Turns a SelectSchoolsDialogFragment into a SelectSchoolsDialogFragmentSubcomponent. It is built
 * from the stored app and activity components and a new SchoolsDataModule(0), the same module type
 * that SchoolsMenuInjectorFactory uses.
 */
package app.injection2;

import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment;
import dagger.android.AndroidInjector;
import schoolsdata.SchoolsDataModule;

public final class SelectSchoolsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public SelectSchoolsInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null SelectSchoolsDialogFragment, or the cast or getClass throws.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((SelectSchoolsDialogFragment) arg).getClass();
        return new SelectSchoolsDialogFragmentSubcomponent(this.appComponent, this.activityComponent, new SchoolsDataModule(0));
    }
}
