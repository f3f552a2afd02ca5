/*
 * On every get, returns a new NotificationsFragmentSubcomponentFactory made from the activity
 * component's appComponent and activitySubcomponent fields as they stand then.
 */
package app.injection2;

public final class ObjectProviderTen implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ObjectProviderTen(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new NotificationsFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
