package app.injection2;

public final class AppContextProvider implements javax.inject.Provider<Object> {
    public final AppComponent appComponent;

    public AppContextProvider(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // This passes the component's appComponent field, not the component itself. A new
        // MessageMapper is created on each call.
        return new MessageMapper(appComponent.appComponent);
    }
}
