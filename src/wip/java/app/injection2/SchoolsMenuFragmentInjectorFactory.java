package app.injection2;

/** Each get builds a new SchoolsMenuInjectorFactory from the activity component's current fields. */
public final class SchoolsMenuFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public SchoolsMenuFragmentInjectorFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        return new SchoolsMenuInjectorFactory(activityComponent.appComponent, activityComponent.component);
    }
}
