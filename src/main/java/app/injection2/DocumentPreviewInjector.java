/*
 * Prepares a DocumentPreviewFragment with a ViewModelFactory covering five view model classes and
 * a new DownloadFileManager. The constructor builds three DoubleCheck-cached providers from app
 * component providers. inject keys them by view model class in a read-only map, along with the
 * activity's MainActivityViewModel provider and the app's theme provider. The cached providers
 * belong to this injector, so each new injector builds its own instances.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.materials.documents.ui.DocumentPreviewFragment;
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

public final class DocumentPreviewInjector implements AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Registered under DocumentDetailsViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> pdfViewModelProvider;
    /**
     * Registered under DocumentsListViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> viewModelProvider;
    /**
     * Registered under DocumentFolderViewModel in inject.
     */
    public javax.inject.Provider<ViewModel> searchViewModelProvider;
    public final ActivitySubcomponent activityComponent;

    public DocumentPreviewInjector(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // This RepositoryFactory comes from the auth package; it receives the assignments,
        // handler, state and sync providers plus the document UI mapper.
        viewModelProvider = dagger.internal.DoubleCheck.provider(new RepositoryFactory(appComponent.assignmentsProvider,
                appComponent.handlerProvider,
                appComponent.stateProvider,
                appComponent.syncProvider,
                DocumentUiMapperFactory.InstanceHolder.INSTANCE,
                1));

        searchViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentsFactory(0, appComponent.assignmentsProvider));

        pdfViewModelProvider = dagger.internal.DoubleCheck.provider(new DocumentDetailsViewModelFactory(appComponent.factoryHolder, appComponent.okHttpProvider));
    }

    @Override
    public final void inject(final Object value) {
        // The cast throws ClassCastException for any other object.
        DocumentPreviewFragment instance = (DocumentPreviewFragment) value;

        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(5);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(DocumentsListViewModel.class, viewModelProvider);
        map.put(DocumentFolderViewModel.class, searchViewModelProvider);
        map.put(DocumentDetailsViewModel.class, pdfViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);

        new DocumentDetailMapper();
        // A new DownloadFileManager is made on every inject call rather than shared.
        instance.downloadFileManager = new DownloadFileManager();
    }
}
