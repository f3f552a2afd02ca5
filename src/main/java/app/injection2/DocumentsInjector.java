package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.materials.documents.ui.DocumentsFragment;
import dagger.android.AndroidInjector;
import documents.DocumentDetailsViewModel;
import documents.DocumentDetailsViewModelFactory;
import documents.DocumentFolderViewModel;
import documents.DocumentFolderViewModelFactory;
import documents.DocumentsListViewModel;
import documentsdomain.FetchDocumentsUseCase;
import documentsdomain.FetchFolderUseCase;
import documentsfactories.DocumentsListViewModelFactory;
import documentsremote.DocumentsRemoteSource;
import download.DownloadFileManager;
import java.util.Collections;
import java.util.Map;
import mapping.DocumentDetailMapper;
import mapping.DocumentDetailMapperFactory;
import responses.DocumentsResponseMapper;
import app.ui.ViewModelFactory;

/**
 * Injects DocumentsFragment. It sets a view-model factory and also assigns several fields
 * directly.
 */
public final class DocumentsInjector implements AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Names do not match keys. documentsViewModelProvider backs DocumentsListViewModel,
     * folderViewModelProvider backs DocumentFolderViewModel, and uploadViewModelProvider backs
     * DocumentDetailsViewModel.
     */
    public javax.inject.Provider<ViewModel> folderViewModelProvider;
    public javax.inject.Provider<ViewModel> documentsViewModelProvider;
    public javax.inject.Provider<ViewModel> uploadViewModelProvider;
    public final ActivitySubcomponent activityComponent;

    public DocumentsInjector(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // The three providers do not depend on one another, so their order here does not matter.
        documentsViewModelProvider =
                dagger.internal.DoubleCheck.provider(new DocumentsListViewModelFactory(appComponent.assignmentsProvider, appComponent.handlerProvider, appComponent.stateProvider, appComponent.syncProvider, DocumentDetailMapperFactory.Holder.INSTANCE, 1));
        folderViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentFolderViewModelFactory(0, appComponent.assignmentsProvider));
        uploadViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentDetailsViewModelFactory(appComponent.factoryHolder, appComponent.okHttpProvider));
    }

    @Override
    public final void inject(final Object value) {
        DocumentsFragment instance = (DocumentsFragment) value;

        // Five entries, keyed by view-model class. A repeated key would replace the earlier
        // provider.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(DocumentsListViewModel.class, documentsViewModelProvider);
        map.put(DocumentFolderViewModel.class, folderViewModelProvider);
        map.put(DocumentDetailsViewModel.class, uploadViewModelProvider);
        // Passed on read-only, so the factory cannot alter the bindings.
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);

        // A new object on every inject call, made apart from documentsViewModelProvider. Each use
        // case gets its own remote source and mapper, and assignmentsProvider is read three times.
        instance.documentsListViewModel = new DocumentsListViewModel(
                appComponent.assignmentsProvider.get(),
                new FetchDocumentsUseCase(appComponent.assignmentsProvider.get(), new DocumentsRemoteSource(appComponent.userRepositoryProvider.get(), appComponent.dispatcherProvider.get()), new DocumentsResponseMapper()),
                new FetchFolderUseCase(appComponent.assignmentsProvider.get(), new DocumentsRemoteSource(appComponent.userRepositoryProvider.get(), appComponent.dispatcherProvider.get()), new DocumentsResponseMapper()),
                appComponent.syncProvider.get(),
                new DocumentDetailMapper()
        );

        // Read directly from the same provider that backs the FlagViewModel entry in the map
        // above.
        instance.flagViewModel = appComponent.themeProvider.get();
        // The mapper and download manager are new objects on each inject call.
        instance.documentDetailMapper = new DocumentDetailMapper();
        instance.downloadFileManager = new DownloadFileManager();
    }
}
