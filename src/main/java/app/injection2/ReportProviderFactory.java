/*
 * Supplies, through get(), a RemoveMessageFlagComponentFactory built from the held activity
 * subcomponent's appComponent and component fields.
 */
package app.injection2;

import javax.inject.Provider;

public final class ReportProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public ReportProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // Nothing is cached; each call returns a new factory.
        return new RemoveMessageFlagComponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
