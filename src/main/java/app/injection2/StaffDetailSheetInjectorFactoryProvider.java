/*
 * On each get, builds a new StaffDetailSheetInjectorFactory from the appComponent and component
 * fields of the stored ActivitySubcomponent.
 */
package app.injection2;

public final class StaffDetailSheetInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public StaffDetailSheetInjectorFactoryProvider(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        return new StaffDetailSheetInjectorFactory(activityComponent.appComponent, activityComponent.component);
    }
}
