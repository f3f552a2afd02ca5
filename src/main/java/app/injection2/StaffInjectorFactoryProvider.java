/*
 * Each get returns a new StaffInjectorFactory, wired with the appComponent and component fields of
 * the stored ActivitySubcomponent.
 */
package app.injection2;

public final class StaffInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public StaffInjectorFactoryProvider(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        return new StaffInjectorFactory(activityComponent.appComponent, activityComponent.component);
    }
}
