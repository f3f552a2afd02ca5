/*
 * Returns the same string literal on every get; the stored AppInfoModule is only checked, never
 * read.
 */
package app.injection2;

import appinfo.AppInfoModule;

import java.util.Objects;

public final class VersionNameProvider implements dagger.internal.Factory {
    public final AppInfoModule packageInfoModule;

    public VersionNameProvider(AppInfoModule packageInfoModule) {
        this.packageInfoModule = packageInfoModule;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException if the provider was built with a null module, even though
        // its value is unused.
        Objects.requireNonNull(this.packageInfoModule);
        return "3.21.0";
    }
}
