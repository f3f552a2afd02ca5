/*
 * Wires the sections menu. The constructor memoizes a FormV2Service built from the passed-in
 * NetworkModule and the app component's JSON format, HTTP client and context providers. It then
 * builds a memoized SectionsMenuViewModel provider over the school repository, a sections
 * repository on that service, and the context. inject puts that provider beside the
 * MainActivityViewModel and FlagViewModel providers in a read-only map and sets a ViewModelFactory
 * over it on the fragment.
 */
package app.injection2;

import androidx.activity.p_2;
import com.branelor.app.main.menu.sections.SectionsMenuFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.callbacks.MainActivityViewModel;
import modules.NetworkModule;
import providers.SectionsApiFactory;
import repositories.SectionsRepositoryFactory;
import app.menu.sections.SectionsMenuViewModel;
import sections.SectionsMenuViewModelProvider;
import formsapi.FormV2Service;
import sectionsmapper.SectionsMapperFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class SectionsMenuInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<FormV2Service> sectionsProvider;
    public javax.inject.Provider<SectionsMenuViewModel> viewModelFactoryProvider;

    public SectionsMenuInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent,
        NetworkModule networkModule
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // The same memoized wrapper goes into sectionsProvider and into the repository factory
        // below, so both see one FormV2Service per injector.
        javax.inject.Provider<FormV2Service> tripleMapper = dagger.internal.DoubleCheck.provider(new SectionsApiFactory(networkModule, appComponent.jsonFormatProvider, appComponent.httpClientProvider, appComponent.contextProvider, 1));
        this.sectionsProvider = tripleMapper;
        // SectionsRepositoryFactory itself is not memoized; caching comes only from the outer
        // DoubleCheck around the view model provider.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new SectionsMenuViewModelProvider(appComponent.schoolRepositoryProvider, new SectionsRepositoryFactory(tripleMapper, SectionsMapperFactory.InstanceHolder.INSTANCE, 1), appComponent.contextProvider));
    }

    @Override
    public final void inject(Object arg) {
        SectionsMenuFragment sectionsMenuFragment = (SectionsMenuFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(SectionsMenuViewModel.class, viewModelFactoryProvider);
        sectionsMenuFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
