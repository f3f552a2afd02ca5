package feeddata;

import feedapi.LiveFeedApi;
import feedcommon.LiveFeedMapper;
import javax.inject.Provider;

/** Builds the live-feed repository from the API and the mapper (kind 0 is the only kind). */
public final class LiveFeedRepositoryFactory implements dagger.internal.Factory<LiveFeedRepository> {
    public final Provider apiProvider;
    public final Provider mapperProvider;
    public final int kind;

    public LiveFeedRepositoryFactory(Provider apiProvider, Provider mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public LiveFeedRepository get() {
        return new LiveFeedRepository((LiveFeedApi) apiProvider.get(), (LiveFeedMapper) mapperProvider.get());
    }
}
