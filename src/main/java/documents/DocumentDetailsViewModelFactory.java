/*
 * Builds a new DocumentDetailsViewModel on every get() call, reading the use case and dispatcher
 * providers at that moment and creating its own DocumentDetailMapper, so no mapper is shared
 * between view models.
 */
package documents;

import concurrency.TaskDispatcher;
import documents.domain.GetFileInfoUseCase;
import javax.inject.Provider;
import mappers.DocumentDetailMapper;

/** The document details view model: the file-info use case, a new mapper and the I/O dispatcher. */
public final class DocumentDetailsViewModelFactory implements dagger.internal.Factory<androidx.lifecycle.ViewModel> {
    public final Provider<GetFileInfoUseCase> useCaseProvider;
    public final Provider<TaskDispatcher> dispatcherProvider;

    public DocumentDetailsViewModelFactory(Provider<GetFileInfoUseCase> useCaseProvider,
            Provider<TaskDispatcher> dispatcherProvider) {
        this.useCaseProvider = useCaseProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public androidx.lifecycle.ViewModel get() {
        // The declared return type is the base ViewModel, so callers must cast to reach the
        // details view model's own members.
        return new DocumentDetailsViewModel(useCaseProvider.get(), new DocumentDetailMapper(), dispatcherProvider.get());
    }
}
