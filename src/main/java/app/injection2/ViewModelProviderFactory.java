/*
 * Supplies, through get(), a DiningInjectorFactory built from the held activity subcomponent's
 * appComponent and component fields.
 */
package app.injection2;

import javax.inject.Provider;

public final class ViewModelProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public ViewModelProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // Nothing is cached; each call builds a new factory.
        return new DiningInjectorFactory(activityComponent.appComponent, activityComponent.component);
    }
}
