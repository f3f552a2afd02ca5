package feeddomain;

import feeddata.LiveFeedRepository;
import javax.inject.Provider;

/** Builds the live-feed use case from the repository (kind 0 is the only kind). */
public final class LiveFeedUseCaseFactory implements dagger.internal.Factory<LiveFeedUseCase> {
    public final int kind;
    public final Provider repositoryProvider;

    public LiveFeedUseCaseFactory(int kind, Provider repositoryProvider) {
        this.kind = kind;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LiveFeedUseCase get() {
        return new LiveFeedUseCase((LiveFeedRepository) repositoryProvider.get());
    }
}
