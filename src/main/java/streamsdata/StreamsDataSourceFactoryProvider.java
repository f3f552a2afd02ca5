package streamsdata;

import classroom.StreamApi;
import dagger.internal.Factory;
import datasource.StreamsDataSourceFactory;
import javax.inject.Provider;

/**
 * Builds the paged source of the current class's stream over the stream API. The pages map their
 * rows with the stream item mapper that the mapper provider supplies.
 */
public final class StreamsDataSourceFactoryProvider implements Factory<StreamsDataSourceFactory> {
    public final Provider<StreamApi> streamApiProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public StreamsDataSourceFactoryProvider(Provider<StreamApi> streamApiProvider, Provider<?> mapperProvider, int kind) {
        this.streamApiProvider = streamApiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public StreamsDataSourceFactory get() {
        return new StreamsDataSourceFactory(streamApiProvider.get());
    }
}
