/*
 * Builds a StudentOverviewSubcomponent from the stored app and activity components and a new
 * androidx.activity.ApiModule per create.
 */
package app.injection2;

import com.branelor.pbis.behavior.StudentOverviewFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class StudentOverviewSubcomponentFactory implements
        AndroidInjector.Factory<StudentOverviewFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public StudentOverviewSubcomponentFactory(AppComponent appComponent,
                                              ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<StudentOverviewFragment> create(StudentOverviewFragment instance)
    {
        // Throws NullPointerException for a null fragment; a non-null one is only checked, and
        // every call returns a separate subcomponent.
        Objects.requireNonNull(instance);
        return new StudentOverviewSubcomponent(appComponent, activitySubcomponent, new androidx.activity.ApiModule());
    }
}
