package app.injection2;

public final class LoggerProvider implements javax.inject.Provider<Object> {
    public final AppComponent appComponent;

    public LoggerProvider(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // This passes the component's appComponent field. A new MessageThreadWorkerSubcomponentFactory is created on each call.
        return new MessageThreadWorkerSubcomponentFactory(appComponent.appComponent);
    }
}
