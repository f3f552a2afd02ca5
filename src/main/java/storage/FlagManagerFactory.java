/*
 * Creates a new feature-flag manager on each get, passing it the application that its provider
 * gives, cast to a Context.
 */
package storage;

import android.content.Context;

import app.data.resource.FlagManager;
import javax.inject.Provider;

/** The app's feature flags, from the application. */
public final class FlagManagerFactory implements dagger.internal.Factory {
    public final Provider applicationProvider;

    public FlagManagerFactory(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new FlagManager((Context) applicationProvider.get());
    }
}
