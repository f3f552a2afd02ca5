/*
 * Builds a new picker AttachmentsViewModel on each get, taking its AttachmentsRepository from the
 * provider at that moment.
 */
package attachments;

import attachmentpicker.AttachmentsViewModel;
import javax.inject.Provider;

/** Provides the attachments sheet's AttachmentsViewModel (the picker's) from its repository. */
public final class AttachmentsViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {
    private final Provider<AttachmentsRepository> repositoryProvider;

    public AttachmentsViewModelFactory(Provider<AttachmentsRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // Nothing is cached here, so every call yields a separate view model; any reuse is up to
        // the caller.
        return new AttachmentsViewModel(repositoryProvider.get());
    }
}
