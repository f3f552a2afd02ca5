package app.injection2;

/**
 * Each get builds a new HomeInjectorFactory from the activity component's current fields.
 */
public final class HomeFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public HomeFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new HomeInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
