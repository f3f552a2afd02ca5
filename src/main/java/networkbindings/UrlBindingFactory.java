package networkbindings;

import app.data.local.SharedPreferencesManager;
import config.AppConfig;
import javax.inject.Provider;

/**
 * Base URL bindings by kind: 0 the attachments URL and 2 the auth URL (a stored one, else the
 * configured one), 1 the API base URL (from the app configuration).
 */
public final class UrlBindingFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public UrlBindingFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    private String stored(String key, String fallback) {
        String value = ((SharedPreferencesManager) provider.get()).getString(key, fallback);
        // A stored but empty url falls back to the configured one, same as a missing one.
        return value == null || value.isEmpty() ? fallback : value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return stored("attachments_url", AppConfig.apiBaseUrl());
            case 1:
                return ((AppConfig) provider.get()).getApiBaseUrl();
            default:
                return stored("auth_url", AppConfig.authBaseUrl());
        }
    }
}
