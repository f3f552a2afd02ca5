/*
 * Dagger factory whose get returns a new ProvidedService on every call; InstanceHolder creates a
 * single shared factory when it is first accessed.
 */
package app.injection;

import dagger.internal.Factory;

public final class AttachmentItemBindingProvider implements Factory {

    public static final class InstanceHolder {
        public static final AttachmentItemBindingProvider INSTANCE = new AttachmentItemBindingProvider();
    }

    @Override
    public final Object get() {
        return new ProvidedService();
    }
}
