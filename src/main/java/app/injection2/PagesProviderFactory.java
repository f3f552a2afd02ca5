/*
 * Supplies, through get(), a PagesFragmentSubcomponentFactory wired to the held activity
 * subcomponent's app and activity components.
 */
package app.injection2;

import javax.inject.Provider;

public final class PagesProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public PagesProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // A new factory is made per call; the component field fills the ActivitySubcomponent
        // parameter.
        return new PagesFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
