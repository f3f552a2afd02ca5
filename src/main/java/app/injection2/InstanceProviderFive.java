package app.injection2;

/**
 * Each get builds a new DocumentPreviewInjectorFactory, reading both components at call time.
 */
public final class InstanceProviderFive implements javax.inject.Provider<Object> {

    public final ActivitySubcomponent activitySubcomponent;

    public InstanceProviderFive(ActivitySubcomponent activitySubcomponent)
    {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public Object get() {
        return new DocumentPreviewInjectorFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
