/*
 * Each get reads the activity component's appComponent and activitySubcomponent fields at that
 * moment and returns a new LiveFeedInjectorFactory built from them.
 */
package app.injection2;

public final class ObjectProviderFour implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderFour(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new LiveFeedInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
