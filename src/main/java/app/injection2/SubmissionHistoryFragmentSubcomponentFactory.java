/*
 * Creates a SubmissionHistoryFragmentSubcomponent for a SubmissionHistoryFragment from the held
 * app and activity components.
 */
package app.injection2;

import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import dagger.android.AndroidInjector;
import labels.LabelBindingAdapter;
import submissionapi.SubmissionHistoryApiKind;

public final class SubmissionHistoryFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((SubmissionHistoryFragment) arg0).getClass();
        // Each call builds a new subcomponent with fresh SubmissionHistoryApiKind and
        // LabelBindingAdapter modules, so no cached view model or repository is shared between
        // calls.
        return new SubmissionHistoryFragmentSubcomponent(appComponent, activityComponent, new SubmissionHistoryApiKind(), new LabelBindingAdapter());
    }

    public SubmissionHistoryFragmentSubcomponentFactory(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
