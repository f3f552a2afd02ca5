/*
 * Builds a new AuthMapper on each get() call; InstanceHolder keeps one shared factory instance for
 * callers to reuse.
 */
package app.auth.mapper;

import dagger.internal.Factory;

/** Dagger-style factory of the (stateless) auth mapper. */
public final class AuthMapperFactory implements Factory<AuthMapper> {
    @Override
    public AuthMapper get() {
        return new AuthMapper();
    }

    public static final class InstanceHolder {
        public static final AuthMapperFactory INSTANCE = new AuthMapperFactory();
    }
}
