package providers;

import app.chat.messages.MessageThreadPagingSourceFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import messages.thread.MessagesThreadRepository;

/**
 * Builds what [kind] names from two providers: 0 is the paging source factory of a chat thread's
 * attachments, over the thread repository (first); the mapper (second) is not needed for it.
 */
public final class SharedFactory implements Factory {
    public final Provider<?> first;
    public final Provider<?> second;
    public final int kind;

    public SharedFactory(Provider<?> first, Provider<?> second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new MessageThreadPagingSourceFactory((MessagesThreadRepository) first.get());
            case 1:
                // The news articles' repository (first); the item mapper (second) is the one it holds.
                return first.get();
            default:
                throw new AssertionError(kind);
        }
    }
}
