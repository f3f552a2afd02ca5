package app.injection2;

/**
 * Each get builds a new BehaviorActivityLogSubcomponentFactory from the activity component's current fields.
 */
public final class BehaviorActivityLogFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public BehaviorActivityLogFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new BehaviorActivityLogSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
