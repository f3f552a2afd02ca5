/*
 * Supplies, through get(), a LoginFragmentSubcomponentFactory built from the held activity
 * subcomponent's appComponent and component fields.
 */
package app.injection2;

import javax.inject.Provider;

public final class LeaveRequestProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public LeaveRequestProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // There is no caching here; each call returns a new factory.
        return new LoginFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
