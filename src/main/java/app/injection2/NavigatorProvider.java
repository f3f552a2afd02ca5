package app.injection2;

public final class NavigatorProvider implements javax.inject.Provider<Object> {
    public final AppComponent appComponent;

    public NavigatorProvider(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // This passes the component's appComponent field. A new MainActivityInjectorFactory is created on each call.
        return new MainActivityInjectorFactory(appComponent.appComponent);
    }
}
