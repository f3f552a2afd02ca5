package athletics;

import athleticsmapping.AthleticsMapper;
import javax.inject.Provider;

/** Builds the athletics remote source from the service and the mapper (kind 0 is the only kind). */
public final class AthleticsRemoteSourceFactory implements dagger.internal.Factory<AthleticsRemoteSource> {
    public final Provider serviceProvider;
    public final Provider mapperProvider;
    public final int kind;

    public AthleticsRemoteSourceFactory(Provider serviceProvider, Provider mapperProvider, int kind) {
        this.serviceProvider = serviceProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public AthleticsRemoteSource get() {
        return new AthleticsRemoteSource((AthleticsService) serviceProvider.get(), (AthleticsMapper) mapperProvider.get());
    }
}
