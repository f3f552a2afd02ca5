/*
 * On every get, returns a new TermsOfUseInjectorFactory made from the activity component's
 * appComponent and activitySubcomponent fields as they stand then.
 */
package app.injection2;

public final class ObjectProviderNine implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderNine(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new TermsOfUseInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
