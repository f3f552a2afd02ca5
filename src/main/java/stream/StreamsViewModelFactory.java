/*
 * Builds the streams view model on each get from five providers, each read at that call. Four
 * results go to the view model unchanged. The stream API is instead wrapped in a stream repository
 * made here, so each view model gets a repository instance of its own.
 */
package stream;

import androidx.lifecycle.ViewModel;
import app.stream.StreamsViewModel;
import auth.AuthRepository;
import badges.BadgesNotifier;
import classroom.StreamApi;
import dagger.internal.Factory;
import datasource.StreamsDataSourceFactory;
import javax.inject.Provider;
import repository.StreamRepository;
import rooms.classes.ClassesRepository;

/**
 * Builds the streams screen's view model; its stream repository reads the stream API.
 */
public final class StreamsViewModelFactory implements Factory<ViewModel> {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<StreamsDataSourceFactory> streamsDataSourceFactoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<StreamApi> streamApiProvider;
    public final Provider<BadgesNotifier> badgesNotifierProvider;

    public StreamsViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
            Provider<StreamsDataSourceFactory> streamsDataSourceFactoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider, Provider<StreamApi> streamApiProvider,
            Provider<BadgesNotifier> badgesNotifierProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.streamsDataSourceFactoryProvider = streamsDataSourceFactoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.streamApiProvider = streamApiProvider;
        this.badgesNotifierProvider = badgesNotifierProvider;
    }

    @Override
    public StreamsViewModel get() {
        // The argument order (auth, data source factory, classes, stream repository, badges
        // notifier) must match the view model's constructor, because the arguments are passed by
        // position.
        return new StreamsViewModel(authRepositoryProvider.get(), streamsDataSourceFactoryProvider.get(),
                classesRepositoryProvider.get(), new StreamRepository(streamApiProvider.get()),
                badgesNotifierProvider.get());
    }
}
