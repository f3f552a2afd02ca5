/*
 * Wires the view model factory for a FormV2DetailsFragment from a FormsModule and app component
 * providers. The constructor caches a FormV2Service provider, then a FormV2DetailsViewModel
 * provider. That provider's factory combines the sync provider, a form repository over the
 * service, and a SwitchingProvider over a form submission factory with a details mapper. inject
 * assigns a ViewModelFactory over a three-entry map.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import dagger.android.AndroidInjector;
import formmappers.FormV2DetailsMapper;
import formmappers.FormV2Mapper;
import formrepos.FormV2RepositoryFactory;
import forms.FormsModule;
import app.forms2.FormV2DetailsViewModel;
import forms2.FormV2DetailsViewModelFactory;
import formsapi.FormV2Service;
import formsmodule.FormV2ServiceFactory;
import formsubmissions.FormV2SubmissionFactory;
import app.provider.SwitchingProvider;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class FormV2DetailsSubcomponent implements AndroidInjector<FormV2DetailsFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<FormV2Service> classesMultiChoiceListenerProvider;

    public javax.inject.Provider<FormV2DetailsViewModel> formV2DetailsViewModelProvider;

    public FormV2DetailsSubcomponent(AppComponent appComponent,
                                     ActivitySubcomponent activitySubcomponent,
                                     FormsModule module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // The service factory takes the module plus the app component's serializer, HTTP client
        // and settings providers; DoubleCheck makes it one service per subcomponent.
        classesMultiChoiceListenerProvider = dagger.internal.DoubleCheck.provider(new FormV2ServiceFactory(module, appComponent.serializerProvider, appComponent.httpClientProvider, appComponent.settingsProvider, 1));
        // FormV2SubmissionFactory gets the same module and three app providers as the service but
        // is neither cached nor stored, and the repository factory is likewise uncached; this line
        // reads the service field, so it must stay after that assignment.
        formV2DetailsViewModelProvider = dagger.internal.DoubleCheck.provider(new FormV2DetailsViewModelFactory(appComponent.syncProvider, new FormV2RepositoryFactory(classesMultiChoiceListenerProvider, FormV2Mapper.Holder.INSTANCE, 1), new SwitchingProvider(new FormV2SubmissionFactory(module, appComponent.serializerProvider, appComponent.httpClientProvider, appComponent.settingsProvider), FormV2DetailsMapper.Holder.INSTANCE, 1)));
    }

    @Override
    public void inject(FormV2DetailsFragment instance) {
        injectFormV2DetailsFragment(instance);
    }

    private FormV2DetailsFragment injectFormV2DetailsFragment(FormV2DetailsFragment instance) {
        BaseFragmentVM vm = instance;
        // Fresh factory and map on each call, over the same cached providers.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(FormV2DetailsViewModel.class, formV2DetailsViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
