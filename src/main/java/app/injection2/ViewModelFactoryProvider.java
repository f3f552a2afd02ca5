/*
 * On each get(), supplies a new MessagesListInjectorFactory built from the activity subcomponent's
 * app component and its component field. Nothing is cached, so each caller receives a separate
 * factory.
 */
package app.injection2;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider<Object> {
    public final ActivitySubcomponent activitySubcomponent;

    public ViewModelFactoryProvider(ActivitySubcomponent activitySubcomponent) {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new MessagesListInjectorFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
