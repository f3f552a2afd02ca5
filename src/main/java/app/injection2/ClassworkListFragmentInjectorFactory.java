package app.injection2;

/**
 * Each get builds a new ClassworkListInjectorFactory from the activity component's current fields.
 */
public final class ClassworkListFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ClassworkListFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new ClassworkListInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
