/*
 * Turns a lookup by the dispatching injector into a new ClassesMenuComponentFactory, built from
 * the activity subcomponent's app component and its self-reference.
 */
package app.injection2;

import javax.inject.Provider;

// Supplies the injector factory for ClassesMenuFragment.
public final class ActivityRepositoryFactoryProvider implements Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public ActivityRepositoryFactoryProvider(ActivitySubcomponent activityComponent) {
            this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        // Nothing is cached: every get() allocates another factory.
        return new ClassesMenuComponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
