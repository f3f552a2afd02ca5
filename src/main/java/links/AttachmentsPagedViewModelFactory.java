package links;

import app.chat.messages.MessageThreadPagingSourceFactory;
import androidx.lifecycle.ViewModel;
import app.chat.thread.AttachmentsPagedViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the view model that [kind] names from one provider: 1 is the thread attachments' paged
 * view model over its paging source factory.
 */
public final class AttachmentsPagedViewModelFactory implements Factory<ViewModel> {
    public final int kind;
    public final Provider<?> provider;

    public AttachmentsPagedViewModelFactory(int kind, Provider<?> provider) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public ViewModel get() {
        switch (kind) {
            case 1:
                return new AttachmentsPagedViewModel((MessageThreadPagingSourceFactory) provider.get());
            default:
                throw new AssertionError(kind);
        }
    }
}
