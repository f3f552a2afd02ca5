package app.injection2;

/**
 * Each get builds a new BehaviorFragmentSubcomponentFactory from the activity component's current fields.
 */
public final class BehaviorFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public BehaviorFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new BehaviorFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
