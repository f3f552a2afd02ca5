package repositories;

import athletics.AthleticsRemoteSource;
import athleticsdata.AthleticsRepository;
import athleticsevents.EventMapper;
import javax.inject.Provider;

/** Builds the athletics repository from the remote source and the event mapper (kind 2 is the only kind). */
public final class RepositoryFactory implements dagger.internal.Factory<AthleticsRepository> {
    public final Provider remoteSourceProvider;
    public final Provider eventMapperProvider;
    public final int kind;

    public RepositoryFactory(Provider remoteSourceProvider, Provider eventMapperProvider, int kind) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.eventMapperProvider = eventMapperProvider;
        this.kind = kind;
    }

    @Override
    public AthleticsRepository get() {
        return new AthleticsRepository((AthleticsRemoteSource) remoteSourceProvider.get(), (EventMapper) eventMapperProvider.get());
    }
}
