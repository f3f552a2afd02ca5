/*
 * Builds the forms screen's graph and injects a ViewModelFactory into each FormsFragment. The
 * constructor chains a Retrofit source into a forms API, then into a repository that also uses the
 * shared FormsMapper instance, and then into the FormsViewModel provider. DoubleCheck caches each
 * link once per subcomponent instance. inject() pairs that provider with the activity's and app's
 * view model providers in a fresh factory.
 */
package app.injection2;

import androidx.activity.ApiModule;
import androidx.activity.MediaApiModule;
import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.media.forms.ui.FormsFragment;
import dagger.android.AndroidInjector;
import formsrepository.FormsRepositoryProvider;
import formsmapping.FormsMapper;
import formsproviders.FormsApiProvider;
import formsdata.FormsRepository;
import app.formsapi.FormsApi;
import bindings.ViewModelBinding;
import formsui.FormsViewModel;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class FormsFragmentSubcomponent implements AndroidInjector {

    public Provider<FormsApi> formsApiProvider;

    public Provider<FormsRepository> formsRepositoryProvider;

    public Provider<ViewModel> formsViewModelProvider;

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public FormsFragmentSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent,
            MediaApiModule viewModelModule) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Here the Retrofit source is the app component field named roomRepositoryProvider; the
        // behavior graphs read messagesRepositoryProvider instead.
        Provider<Retrofit> retrofitClientProvider = appComponent.roomRepositoryProvider;
        this.formsApiProvider =
                DoubleCheck.provider(new FormsApiProvider(viewModelModule, retrofitClientProvider, 5));
        // Must follow the API line, because it reads formsApiProvider, which would still be null
        // if the two were swapped.
        this.formsRepositoryProvider =
                DoubleCheck.provider(new FormsRepositoryProvider(FormsMapper.InstanceHolder.INSTANCE, formsApiProvider, 1));

        // Also depends on the app's syncProvider; because it is cached, all fragments injected
        // through this instance get one FormsViewModel.
        this.formsViewModelProvider =
                DoubleCheck.provider(new ViewModelBinding(formsRepositoryProvider, appComponent.syncProvider, 2));
    }

    @Override
    public void inject(Object arg0) {
        injectFormsFragment((FormsFragment) arg0);
    }

    private FormsFragment injectFormsFragment(FormsFragment instance) {
        instance.viewModelFactory = createViewModelFactory();
        return instance;
    }

    private ViewModelFactory createViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);

        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(FormsViewModel.class, formsViewModelProvider);

        return new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() :
                Collections.unmodifiableMap(map));
    }
}
