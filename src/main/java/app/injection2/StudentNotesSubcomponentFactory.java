/*
 * Builds a StudentNotesSubcomponent, passing a new androidx.activity.p_2 module on every create
 * along with the stored components.
 */
package app.injection2;

import com.branelor.pbis.behavior.StudentNotesFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class StudentNotesSubcomponentFactory implements
        AndroidInjector.Factory<StudentNotesFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public StudentNotesSubcomponentFactory(AppComponent appComponent,
                                           ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<StudentNotesFragment> create(StudentNotesFragment instance)
    {
        // Rejects a null fragment with NullPointerException; the fragment is not passed on, and
        // each call yields a separate subcomponent.
        Objects.requireNonNull(instance);
        return new StudentNotesSubcomponent(appComponent, activitySubcomponent, new androidx.activity.p_2());
    }
}
