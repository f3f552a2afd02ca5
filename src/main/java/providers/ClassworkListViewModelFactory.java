/*
 * Dagger factory for ClassworkListViewModel: each get() asks each of its four providers for a
 * value and passes them straight to the view model's constructor, in the order auth repository,
 * classes repository, assignments data source factory, badges notifier. A new view model is made
 * on every call.
 */
package providers;

import androidx.lifecycle.ViewModel;
import auth.AuthRepository;
import badges.BadgesNotifier;
import classwork.ui.ClassworkListViewModel;
import dagger.internal.Factory;
import datasource.AssignmentsDataSourceFactory;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;

/**
 * Builds the classwork list's view model.
 */
public final class ClassworkListViewModelFactory implements Factory<ViewModel> {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<AssignmentsDataSourceFactory> assignmentsDataSourceFactoryProvider;
    public final Provider<BadgesNotifier> badgesNotifierProvider;

    public ClassworkListViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
            Provider<ClassesRepository> classesRepositoryProvider,
            Provider<AssignmentsDataSourceFactory> assignmentsDataSourceFactoryProvider,
            Provider<BadgesNotifier> badgesNotifierProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.assignmentsDataSourceFactoryProvider = assignmentsDataSourceFactoryProvider;
        this.badgesNotifierProvider = badgesNotifierProvider;
    }

    @Override
    public ClassworkListViewModel get() {
        // The constructor's parameters are positional, so this order must follow the view model's
        // signature whenever that signature changes, or the call no longer matches it.
        return new ClassworkListViewModel(authRepositoryProvider.get(), classesRepositoryProvider.get(),
                assignmentsDataSourceFactoryProvider.get(), badgesNotifierProvider.get());
    }
}
