/*
 * Each get reads the activity component's appComponent and activitySubcomponent fields at call
 * time and returns a new ViewAssignmentInjectorFactory built from them.
 */
package app.injection2;

public final class ObjectProviderThree implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderThree(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new ViewAssignmentInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
