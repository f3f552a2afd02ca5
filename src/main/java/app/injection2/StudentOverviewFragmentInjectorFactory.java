package app.injection2;

/**
 * Each get builds a new StudentOverviewSubcomponentFactory from the activity component's current fields.
 */
public final class StudentOverviewFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public StudentOverviewFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new StudentOverviewSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
