/*
 * Gives a DocumentDetailsFragment a ViewModelFactory whose map covers the activity's main view
 * model, the shared flag view model and three document view models. The constructor builds the
 * three document view-model providers from app-component bindings (classes and organization
 * repositories, document use-case factories and the task dispatcher). Each is wrapped in
 * DoubleCheck, so one subcomponent hands out one instance of each. inject() then puts five
 * class-keyed providers into a map and assigns the resulting factory to the fragment.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;

import auth.RepositoryFactory;
import javax.inject.Provider;
import rooms.classes.ClassesRepository;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.materials.documents.ui.DocumentDetailsFragment;
import concurrency.TaskDispatcher;
import documents.DocumentDetailsViewModel;
import documents.DocumentsFactory;
import documents.DocumentFolderViewModel;
import documents.DocumentsListViewModel;
import documents.DocumentDetailsViewModelFactory;
import documentusecases.DocumentDetailsUseCaseFactory;
import documentusecases.DocumentListUseCaseFactory;
import documentmapping.DocumentUiMapperFactory;
import app.ui.FlagViewModel;
import app.callbacks.MainActivityViewModel;
import materials.MaterialsUseCaseFactory;
import organization.OrganizationRepository;
import dagger.internal.DoubleCheck;
import app.ui.ViewModelFactory;

import dagger.android.AndroidInjector;

import java.util.Collections;
import java.util.Map;

public final class DocumentDetailsFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activitySubcomponent;
    public Provider<ViewModel> documentsListViewModelProvider;
    public Provider<ViewModel> documentsFolderViewModelProvider;
    public Provider<ViewModel> documentDetailsViewModelProvider;

    public DocumentDetailsFragmentSubcomponent(AppComponent appComponent,
                                               ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;

        Provider<ClassesRepository> classesRepositoryProvider = appComponent.assignmentsProvider;
        DocumentListUseCaseFactory handler = appComponent.handlerProvider;
        MaterialsUseCaseFactory moduleFactory = appComponent.stateProvider;
        Provider<OrganizationRepository> schoolAppRepositoryProvider = appComponent.syncProvider;
        // The list view model is built from RepositoryFactory, the same class that builds
        // app-level repositories; the arguments passed here select the view-model result.
        this.documentsListViewModelProvider =
                DoubleCheck.provider(new RepositoryFactory(classesRepositoryProvider, handler, moduleFactory,
                schoolAppRepositoryProvider, DocumentUiMapperFactory.InstanceHolder.INSTANCE, 1));

        Provider<ClassesRepository> classesRepositoryProvider2 = appComponent.assignmentsProvider;
        this.documentsFolderViewModelProvider = DoubleCheck.provider(new DocumentsFactory(0, classesRepositoryProvider2));

        DocumentDetailsUseCaseFactory factoryHolder = appComponent.factoryHolder;
        Provider<TaskDispatcher> clientProvider = appComponent.okHttpProvider;
        this.documentDetailsViewModelProvider =
                DoubleCheck.provider(new DocumentDetailsViewModelFactory(factoryHolder, clientProvider));
    }

    @Override
    public final void inject(Object fragment) {
        // The cast throws ClassCastException for anything but a DocumentDetailsFragment. The field
        // written below lives on its BaseFragmentVM supertype.
        BaseFragmentVM fragmentVM = (DocumentDetailsFragment) fragment;
        // A new map and factory are made on every inject() call. The providers placed in them are
        // this subcomponent's cached ones, so injecting twice through one subcomponent yields the
        // same view-model instances.
        Map viewModelProviders = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        viewModelProviders.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        viewModelProviders.put(FlagViewModel.class, appComponent.themeProvider);
        viewModelProviders.put(DocumentsListViewModel.class, documentsListViewModelProvider);
        viewModelProviders.put(DocumentFolderViewModel.class, documentsFolderViewModelProvider);
        viewModelProviders.put(DocumentDetailsViewModel.class, documentDetailsViewModelProvider);
        // With five entries the map is never empty, so the unmodifiable copy is the one used.
        Map providers = viewModelProviders.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(viewModelProviders);
        ViewModelFactory impl = new ViewModelFactory(providers);
        fragmentVM.viewModelFactory = impl;
    }
}
