/*
 * Builds a new ClassSectionMenuViewModel on each get, typed as ViewModel, from the classes
 * repository its provider returns at that call.
 */
package sectionmenu;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;

/** Builds the class-section menu's view model from the classes repository. */
public final class ClassSectionMenuViewModelFactory implements Factory<ViewModel> {
    private final Provider<ClassesRepository> classesRepositoryProvider;

    public ClassSectionMenuViewModelFactory(Provider<ClassesRepository> classesRepositoryProvider) {
        this.classesRepositoryProvider = classesRepositoryProvider;
    }

    @Override
    public ViewModel get() {
        // Every call creates a separate view model, each building its own tab flows over the
        // repository.
        return new ClassSectionMenuViewModel(classesRepositoryProvider.get());
    }
}
