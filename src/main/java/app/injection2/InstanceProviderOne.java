package app.injection2;

/**
 * Each get builds a new DocumentDetailsInjectorFactory, reading both components at call time.
 */
public final class InstanceProviderOne implements javax.inject.Provider<Object> {

    public final ActivitySubcomponent activitySubcomponent;

    public InstanceProviderOne(ActivitySubcomponent activitySubcomponent)
    {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public Object get() {
        return new DocumentDetailsInjectorFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
