/*
 * Each get builds a new RoomsMapper; the factory holds no state, so InstanceHolder keeps one
 * shared instance of it.
 */
package roomsmapping;

import dagger.internal.Factory;

/** Dagger-style factory of the (stateless) rooms mapper. */
public final class RoomsMapperFactory implements Factory<RoomsMapper> {
    @Override
    public RoomsMapper get() {
        return new RoomsMapper();
    }

    public static final class InstanceHolder {
        public static final RoomsMapperFactory INSTANCE = new RoomsMapperFactory();
    }
}
