/*
 * Creates a ViewAssignmentInjector for a ViewAssignmentFragment. It passes the stored app and
 * activity components plus a new AssignmentApiModule and a new LabelBindingAdapter, both made on
 * each call.
 */
package app.injection2;

import assignmentapi.AssignmentApiModule;
import labels.LabelBindingAdapter;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import dagger.android.AndroidInjector;

public final class ViewAssignmentInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ViewAssignmentInjectorFactory(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    /**
     * arg must be a non-null ViewAssignmentFragment; otherwise the cast or getClass throws before
     * either module is created.
     */
    @Override
    public final AndroidInjector create(Object arg) {
        ((ViewAssignmentFragment) arg).getClass();
        return new ViewAssignmentInjector(this.appComponent, this.activityComponent, new AssignmentApiModule(), new LabelBindingAdapter());
    }
}
