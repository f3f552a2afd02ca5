package app.injection2;

import config.AppConfig;
import javax.inject.Provider;

/** Config values by kind; made here: 0 the refresh interval (from the app configuration). */
public final class ConfigValueFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ConfigValueFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 1 (the chat service of the activity module) is not made here.
        return ((AppConfig) provider.get()).getRefreshInterval();
    }
}
