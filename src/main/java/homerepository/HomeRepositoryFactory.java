package homerepository;

import homeapi.HomeApi;
import homefeed.HomeFeedRepository;
import homemapper.HomeMapper;
import javax.inject.Provider;

/** Builds the home feed repository from the API and the mapper (kind 0 is the only kind). */
public final class HomeRepositoryFactory implements dagger.internal.Factory<HomeFeedRepository> {
    public final Provider apiProvider;
    public final Provider mapperProvider;
    public final int kind;

    public HomeRepositoryFactory(Provider apiProvider, Provider mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public HomeFeedRepository get() {
        return new HomeFeedRepository((HomeApi) apiProvider.get(), (HomeMapper) mapperProvider.get());
    }
}
