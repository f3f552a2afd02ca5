package app.injection2;

import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import dagger.android.AndroidInjector;
import labels.LabelBindingAdapter;
import submissionapi.SubmissionHistoryApiKind;

/**
 * Creates the SubmitAssignmentFragment injector: the same subcomponent as the submission history
 * screen's (the submit-assignment and submission view models over one repository), with its two
 * module objects made per call.
 */
public final class FragmentInjectorFactoryOne implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public FragmentInjectorFactoryOne(AppComponent appComponent, ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final AndroidInjector create(Object arg) {
        // Rejects null and instances of other types.
        ((SubmitAssignmentFragment) arg).getClass();
        return new SubmissionHistoryFragmentSubcomponent(appComponent, activityComponent, new SubmissionHistoryApiKind(), new LabelBindingAdapter());
    }
}
