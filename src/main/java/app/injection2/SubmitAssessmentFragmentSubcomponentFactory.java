/*
 * Creates a SubmitAssessmentFragmentComponent for a SubmitAssessmentFragment from the held app and
 * activity components.
 */
package app.injection2;

import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment;
import dagger.android.AndroidInjector;

public final class SubmitAssessmentFragmentSubcomponentFactory implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public SubmitAssessmentFragmentSubcomponentFactory(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((SubmitAssessmentFragment) arg0).getClass();

        // Unlike most factories here, no module object is passed; a new component is still built
        // on each call.
        return new SubmitAssessmentFragmentComponent(appComponent, activityComponent);
    }
}
