/*
 * Wires the v2 forms list once per subcomponent. FormV2ServiceFactory builds the service from the
 * app's serializer, HTTP client and settings. FormV2RepositoryFactory wraps that service together
 * with the shared FormV2Mapper. FormsViewModel takes the repository plus the app's sync object,
 * and inject gives the fragment a ViewModelFactory over this view model and two shared ones.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.forms.FormV2Repository;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import formmappers.FormV2Mapper;
import formrepos.FormV2RepositoryFactory;
import forms.FormsModule;
import forms.FormsViewModel;
import formsapi.FormV2Service;
import formsmodule.FormV2ServiceFactory;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

/** Injector of the v2 forms list: the forms service, its repository and the list's view model. */
public final class FormsV2ListFragmentSubcomponent implements AndroidInjector<FormsV2ListFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public Provider<FormV2Service> formV2ServiceProvider;

    public Provider<FormV2Repository> formV2RepositoryProvider;

    public Provider<FormsViewModel> formsViewModelProvider;

    public FormsV2ListFragmentSubcomponent(AppComponent appComponent, ActivitySubcomponent activitySubcomponent, FormsModule module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // DoubleCheck makes the service a single instance for this subcomponent.
        formV2ServiceProvider = DoubleCheck.provider(new FormV2ServiceFactory(module, appComponent.serializerProvider, appComponent.httpClientProvider, appComponent.settingsProvider, 1));
        // The repository provider is not cached here; because the view model is cached, it keeps
        // the repository it got first.
        formV2RepositoryProvider = new FormV2RepositoryFactory(formV2ServiceProvider, FormV2Mapper.Holder.INSTANCE, 1);
        // The lambda captures this local, so it keeps the repository provider set here even if the
        // field is reassigned later.
        Provider<FormV2Repository> repository = formV2RepositoryProvider;
        // Both the repository and the sync object are fetched only on the first view model
        // request, and that view model is reused afterwards.
        formsViewModelProvider = DoubleCheck.provider(() -> new FormsViewModel(repository.get(), appComponent.syncProvider.get()));
    }

    @Override
    public void inject(FormsV2ListFragment instance) {
        BaseFragmentVM vm = instance;
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
    }

    private Map getViewModelsMap() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(FormsViewModel.class, formsViewModelProvider);
        // The three entries are always present, so the map is wrapped read-only without an empty
        // check.
        return Collections.unmodifiableMap(map);
    }
}
