/*
 * Returns, on every get(), a new AssignmentWorkerInjectorFactory bound to the app component's
 * selfComponent, so nothing is cached between lookups.
 */
package app.injection2;

import javax.inject.Provider;

public final class AppServiceProvider2 implements Provider<Object> {
    public final AppComponent appComponent;

    public AppServiceProvider2(AppComponent appComponent) {
            this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new AssignmentWorkerInjectorFactory(appComponent.selfComponent);
    }
}
