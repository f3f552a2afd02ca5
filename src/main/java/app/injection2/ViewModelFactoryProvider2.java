/*
 * On each get(), supplies a new FormsV2ListFragmentSubcomponentFactory built from the activity
 * subcomponent's app component and its component field. Nothing is cached, so each caller gets a
 * separate factory.
 */
package app.injection2;

import javax.inject.Provider;

public final class ViewModelFactoryProvider2 implements Provider<Object> {
    public final ActivitySubcomponent activitySubcomponent;

    public ViewModelFactoryProvider2(ActivitySubcomponent activitySubcomponent) {
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new FormsV2ListFragmentSubcomponentFactory(activitySubcomponent.appComponent, activitySubcomponent.component);
    }
}
