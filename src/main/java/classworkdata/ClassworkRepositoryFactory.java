/*
 * A Dagger factory that builds a new AssignmentsDataSourceFactory on each get(), over the stream
 * API its provider gives.
 */
package classworkdata;

import classroom.StreamApi;
import dagger.internal.Factory;
import datasource.AssignmentsDataSourceFactory;
import javax.inject.Provider;

/**
 * Builds the paged source of the current class's classwork over the stream API.
 */
public final class ClassworkRepositoryFactory implements Factory<AssignmentsDataSourceFactory> {
    public final Object useCaseFactory;
    public final Provider<StreamApi> streamApiProvider;
    public final int kind;

    public ClassworkRepositoryFactory(Object useCaseFactory, Provider<StreamApi> streamApiProvider, int kind) {
        this.useCaseFactory = useCaseFactory;
        this.streamApiProvider = streamApiProvider;
        this.kind = kind;
    }

    @Override
    public AssignmentsDataSourceFactory get() {
        // The provider is asked on every call, not once at construction, so each source factory
        // gets whatever stream API the provider currently supplies.
        return new AssignmentsDataSourceFactory(streamApiProvider.get());
    }
}
