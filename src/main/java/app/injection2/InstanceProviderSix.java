/*
 * Hands out an InsertLinkInjectorFactory built from the activity subcomponent's appComponent and
 * component fields.
 */
package app.injection2;

public final class InstanceProviderSix implements javax.inject.Provider<Object> {

    public final ActivitySubcomponent activitySubcomponent;

    public InstanceProviderSix(ActivitySubcomponent activitySubcomponent)
    {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public Object get() {
        // Nothing is cached: every get builds a new factory from the current field values.
        return new InsertLinkInjectorFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
