package app.injection2;

import app.data.local.SharedPreferencesManager;
import concurrency.AppScope;
import concurrency.TaskDispatcher;
import config.AppConfig;
import javax.inject.Provider;

/**
 * Scoped values by kind: 0 the app scope (from the dispatcher), 1 the header value (the app id,
 * from the app configuration), 3 the chat base URL (a stored one, else the configured one).
 */
public final class ScopedValueFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ScopedValueFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new AppScope((TaskDispatcher) provider.get());
            case 1:
                return ((AppConfig) provider.get()).getAppId();
            default:
                String fallback = AppConfig.setting("chat_url", AppConfig.roomsUrl());
                String stored = ((SharedPreferencesManager) provider.get()).getString("chat_url", fallback);
                // A stored but empty url falls back to the configured one, same as a missing one.
                return stored == null || stored.isEmpty() ? fallback : stored;
        }
    }
}
