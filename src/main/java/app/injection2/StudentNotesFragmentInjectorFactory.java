package app.injection2;

/**
 * Each get builds a new StudentNotesSubcomponentFactory from the activity component's current fields.
 */
public final class StudentNotesFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public StudentNotesFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new StudentNotesSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
