package app.injection2;

/**
 * Each get builds a new AthleticsInjectorFactory from the activity component's current fields.
 */
public final class ObjectProviderEight implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderEight(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new AthleticsInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
