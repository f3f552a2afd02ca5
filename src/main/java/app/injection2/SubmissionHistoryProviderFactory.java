/*
 * Supplies, through get(), a SubmissionHistoryFragmentSubcomponentFactory built from the held
 * activity subcomponent's appComponent and component fields.
 */
package app.injection2;

import javax.inject.Provider;

public final class SubmissionHistoryProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public SubmissionHistoryProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // The component field fills the ActivitySubcomponent parameter, and a new factory is made
        // per call.
        return new SubmissionHistoryFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
