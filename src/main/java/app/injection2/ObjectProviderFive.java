package app.injection2;

/**
 * Each get builds a new SubmitAssessmentFragmentSubcomponentFactory from the activity component's current fields.
 */
public final class ObjectProviderFive implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderFive(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new SubmitAssessmentFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
