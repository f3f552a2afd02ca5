package app.injection2;

/**
 * Each get builds a new SchoolsMenuInjectorFactory from the activity component's current fields.
 */
public final class SchoolsMenuFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public SchoolsMenuFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new SchoolsMenuInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
