/*
 * Produces a StaffInjector for each StaffFragment, passing the stored components and a new
 * androidx.activity.p_2 as the provider argument.
 */
package app.injection2;

import com.branelor.media.staff.ui.StaffFragment;
import dagger.android.AndroidInjector;

public final class StaffInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public StaffInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {

        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        StaffFragment instance = (StaffFragment) value;
        // Throws NullPointerException on a null fragment before the staff providers are built.
        instance.getClass();
        return new StaffInjector(appComponent, activityComponent, new androidx.activity.p_2());
    }
}
