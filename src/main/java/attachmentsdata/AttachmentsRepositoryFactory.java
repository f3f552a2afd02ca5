/*
 * Wraps a context provider and builds a new download AttachmentsRepository on each get; create is
 * a static shortcut for the constructor.
 */
package attachmentsdata;

import android.content.Context;
import javax.inject.Provider;

/** Provides the attachments repository, built on the application context. */
public final class AttachmentsRepositoryFactory implements dagger.internal.Factory<AttachmentsRepository> {
    /**
     * Any Context subtype is accepted, since the repository uses it only to look up the system
     * download service.
     */
    private final Provider<? extends Context> contextProvider;

    public AttachmentsRepositoryFactory(Provider<? extends Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AttachmentsRepositoryFactory create(Provider<? extends Context> contextProvider) {
        return new AttachmentsRepositoryFactory(contextProvider);
    }

    @Override
    public AttachmentsRepository get() {
        return new AttachmentsRepository(contextProvider.get());
    }
}
