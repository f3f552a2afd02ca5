package app.injection2;

import config.AppConfig;
import javax.inject.Provider;

/** Core value by kind: 0 the app's client id (from the app configuration). */
public final class RetryCountFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public RetryCountFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return ((AppConfig) provider.get()).getClientId();
    }
}
