/*
 * Each get reads the activity component's appComponent and activitySubcomponent fields at call
 * time and returns a new FragmentInjectorFactoryOne built from them.
 */
package app.injection2;

public final class ObjectProviderOne implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderOne(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new FragmentInjectorFactoryOne(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
