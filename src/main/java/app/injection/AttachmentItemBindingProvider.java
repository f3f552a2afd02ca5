package app.injection;

import app.inject.Factory;

/**
 * Shared provider instance, but each get() still builds a new service.
 */
public final class AttachmentItemBindingProvider implements Factory {

    public static final class SingletonHolder {
        public static final AttachmentItemBindingProvider instance = new AttachmentItemBindingProvider();
    }

    @Override
    public final Object get() {
        // Not cached: every call returns a fresh ProvidedService.
        return new ProvidedService();
    }
}
