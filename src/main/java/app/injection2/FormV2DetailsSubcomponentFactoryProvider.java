/*
 * Returns a fresh FormV2DetailsSubcomponentFactory on every get, passing the appComponent and
 * component fields of the ActivitySubcomponent held since construction.
 */
package app.injection2;

public final class FormV2DetailsSubcomponentFactoryProvider implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public FormV2DetailsSubcomponentFactoryProvider(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final Object get() {
        return new FormV2DetailsSubcomponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
