/*
 * Supplies a new DefaultLocalSource on every get call, and Holder keeps one shared instance of
 * this provider.
 */
package app.local;

import kp.b_2;

public final class LocalSourceProvider implements b_2 {

    @Override
    public final Object get() {
        return new DefaultLocalSource();
    }

    public static final class Holder {
        public static final LocalSourceProvider INSTANCE = new LocalSourceProvider();
    }
}
