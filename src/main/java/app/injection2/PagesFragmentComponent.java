/*
 * Wires a pages screen's dependencies once per component. Three memoizing providers form a chain:
 * the Retrofit client gives PagesApi, the API gives PagesRepository, and the repository plus the
 * organization repository give PagesViewModel. Nothing in the chain is built until a provider is
 * first asked. inject then hands the fragment a ViewModelFactory that maps the main activity, flag
 * and pages view-model classes to their providers.
 */
package app.injection2;

import androidx.activity.MediaApiModule;
import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import com.branelor.media.pages.ui.PagesFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import organization.OrganizationRepository;
import pages.PagesApi;
import pages.PagesRepository;
import pages.PagesViewModel;
import retrofit2.Retrofit;

/**
 * Injector for PagesFragment: PagesApi from the app's Retrofit, the pages repository and the view
 * model, in a view-model factory that also covers the activity and app-wide view models.
 */
public final class PagesFragmentComponent implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public Provider<PagesApi> pagesApiProvider;
    public Provider<PagesRepository> pagesRepositoryProvider;
    public Provider<ViewModel> pagesViewModelProvider;

    public PagesFragmentComponent(AppComponent appComponent, ActivitySubcomponent activityComponent, MediaApiModule module) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        final Provider<Retrofit> retrofitProvider = appComponent.roomRepositoryProvider;
        this.pagesApiProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(PagesApi.class));
        // The lambda reads the pagesApiProvider field when it runs, not now. The field is assigned
        // on the line above, so it is set before the repository can be requested; reordering these
        // assignments would risk a null provider.
        this.pagesRepositoryProvider = DoubleCheck.provider(() -> new PagesRepository(pagesApiProvider.get()));
        final Provider<OrganizationRepository> organizationProvider = appComponent.syncProvider;
        this.pagesViewModelProvider = DoubleCheck.provider(
                () -> new PagesViewModel(pagesRepositoryProvider.get(), organizationProvider.get()));
    }

    @Override
    public void inject(Object instance) {
        // Any argument other than a PagesFragment fails here with ClassCastException.
        ((PagesFragment) instance).viewModelFactory = createViewModelFactory();
    }

    /**
     * Every call builds a new map and factory. The pages entry, though, is always this component's
     * single DoubleCheck provider, which returns one instance however often it is asked.
     */
    private ViewModelFactory createViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(PagesViewModel.class, pagesViewModelProvider);
        return new ViewModelFactory(Collections.unmodifiableMap(map));
    }
}
