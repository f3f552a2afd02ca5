package app.injection2;

/**
 * Each get builds a new ClassInfoInjectorFactory from the activity component's current fields.
 */
public final class ClassInfoFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ClassInfoFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new ClassInfoInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
