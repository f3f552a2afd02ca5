package app.injection2;

/**
 * Provides the factory of the forms (v1) screen's injector, built from the activity subcomponent's
 * components.
 */
public final class FormsFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public FormsFragmentInjectorFactory(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        // A new factory on every call; nothing is cached.
        return new FormsFragmentSubcomponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
