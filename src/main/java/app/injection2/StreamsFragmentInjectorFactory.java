package app.injection2;

/**
 * Each get builds a new StreamsInjectorFactory from the activity component's current fields.
 */
public final class StreamsFragmentInjectorFactory implements javax.inject.Provider<Object> {
    public final ActivitySubcomponent activityComponent;

    public StreamsFragmentInjectorFactory(ActivitySubcomponent activitySubcomponent) {
        this.activityComponent = activitySubcomponent;
    }

    @Override
    public final Object get() {
        return new StreamsInjectorFactory(activityComponent.appComponent, activityComponent.activitySubcomponent);
    }
}
