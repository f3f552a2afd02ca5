/*
 * Provides a new AttachmentViewerViewModel, built from the repository and mapper providers, on
 * each get() while kind is 0.
 */
package app.attachments;

import attachmentmapping.AttachmentMapper;
import attachmentsdata.AttachmentsRepository;
import javax.inject.Provider;

/** Provides the attachment viewer's view model (kind 0) from its repository and mapper. */
public final class AttachmentViewerViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {
    private final Provider<AttachmentsRepository> repositoryProvider;
    private final Provider<AttachmentMapper> mapperProvider;
    private final int kind;

    public AttachmentViewerViewModelFactory(Provider<AttachmentsRepository> repositoryProvider,
            Provider<AttachmentMapper> mapperProvider, int kind) {
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Kind 0 is the only kind handled; any other value throws an AssertionError with the kind
        // before either provider is called.
        if (kind == 0) {
            return new AttachmentViewerViewModel(repositoryProvider.get(), mapperProvider.get());
        }
        throw new AssertionError(kind);
    }
}
