/*
 * Each get constructs a new MessagesThreadInjectorFactory from the appComponent and component
 * fields of the ActivitySubcomponent passed to the constructor.
 */
package app.injection2;

public final class MessagesThreadInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public MessagesThreadInjectorFactoryProvider(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        return new MessagesThreadInjectorFactory(activityComponent.appComponent, activityComponent.component);
    }
}
