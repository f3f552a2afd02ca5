package app.injection2;

/**
 * Each get builds a new NewsSubcomponentFactory from the activity component's current fields.
 */
public final class ObjectProviderSix implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderSix(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new NewsSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
