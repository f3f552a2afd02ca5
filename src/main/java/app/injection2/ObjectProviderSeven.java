/*
 * Each get reads the activity component's appComponent and activitySubcomponent fields at call
 * time and builds a new FragmentInjectorFactorySeven from them.
 */
package app.injection2;

public final class ObjectProviderSeven implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderSeven(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new FragmentInjectorFactorySeven(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
