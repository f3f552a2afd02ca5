package config;

import dagger.internal.Factory;

/**
 * Dagger-style factory of the app configuration (no state, so one shared instance).
 */
public final class AppConfigFactory implements Factory<AppConfig> {
    @Override
    public AppConfig get() {
        return new AppConfig();
    }

    public static final class InstanceHolder {
        public static final AppConfigFactory INSTANCE = new AppConfigFactory();
    }
}
