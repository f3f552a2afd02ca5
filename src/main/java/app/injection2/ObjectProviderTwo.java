/*
 * On every get, returns a new SelectSchoolsInjectorFactory made from the activity component's
 * appComponent and activitySubcomponent fields as they stand then.
 */
package app.injection2;

public final class ObjectProviderTwo implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderTwo(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new SelectSchoolsInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
