/*
 * Hands out a DocumentsBottomSheetInjectorFactory built from the activity subcomponent's
 * appComponent and component fields.
 */
package app.injection2;

public final class InstanceProviderThree implements javax.inject.Provider<Object> {

    public final ActivitySubcomponent activitySubcomponent;

    public InstanceProviderThree(ActivitySubcomponent activitySubcomponent)
    {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public Object get() {
        // Nothing is cached: every get builds a new factory from the current field values.
        return new DocumentsBottomSheetInjectorFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
