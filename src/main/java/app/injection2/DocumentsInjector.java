/*
 * Injects a DocumentsFragment with a ViewModelFactory for five view model classes and sets several
 * more fields directly. Three providers are built once in the constructor and cached by
 * DoubleCheck. inject places them in a read-only map next to the activity's MainActivityViewModel
 * provider and the app's theme provider. inject also builds a DocumentsListViewModel straight from
 * app component providers, takes the shared menu view model from the theme provider, and makes a
 * new mapper and download manager.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.materials.documents.ui.DocumentsFragment;
import dagger.android.AndroidInjector;
import documents.DocumentDetailsViewModel;
import documents.DocumentDetailsViewModelFactory;
import documents.DocumentFolderViewModel;
import documents.DocumentsFactory;
import documents.DocumentsListViewModel;
import auth.RepositoryFactory;
import files.DownloadFileManager;
import java.util.Collections;
import java.util.Map;
import mappers.DocumentDetailMapper;
import documentmapping.DocumentUiMapperFactory;
import app.ui.ViewModelFactory;

public final class DocumentsInjector implements AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Registered under DocumentFolderViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> folderViewModelProvider;
    /**
     * Registered under DocumentsListViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> documentsViewModelProvider;
    /**
     * Registered under DocumentDetailsViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> uploadViewModelProvider;
    public final ActivitySubcomponent activityComponent;

    public DocumentsInjector(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Wired the same way as in DocumentPreviewInjector, so the two injectors hold separate but
        // equally configured providers.
        documentsViewModelProvider =
                dagger.internal.DoubleCheck.provider(new RepositoryFactory(appComponent.assignmentsProvider, appComponent.handlerProvider, appComponent.stateProvider, appComponent.syncProvider, DocumentUiMapperFactory.InstanceHolder.INSTANCE, 1));
        folderViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentsFactory(0, appComponent.assignmentsProvider));
        uploadViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentDetailsViewModelFactory(appComponent.factoryHolder, appComponent.okHttpProvider));
    }

    @Override
    public final void inject(final Object value) {
        DocumentsFragment instance = (DocumentsFragment) value;

        // Sized for the five class entries put next.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(DocumentsListViewModel.class, documentsViewModelProvider);
        map.put(DocumentFolderViewModel.class, folderViewModelProvider);
        map.put(DocumentDetailsViewModel.class, uploadViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);

        // A new object on every inject call, made apart from documentsViewModelProvider, with new
        // folder and search use cases.
        instance.viewModel = new DocumentsListViewModel(
                appComponent.assignmentsProvider.get(),
                appComponent.handlerProvider.get(),
                appComponent.stateProvider.get(),
                appComponent.syncProvider.get(),
                new DocumentDetailMapper()
        );

        // Whatever themeProvider returns is assigned here; the same provider also backs the
        // FlagViewModel entry in the map.
        instance.sharedMenuViewModel = appComponent.themeProvider.get();
        instance.mapper = new DocumentDetailMapper();
        // The mapper and the download manager are new objects on each inject call.
        instance.downloadFileManager = new DownloadFileManager();
    }
}
