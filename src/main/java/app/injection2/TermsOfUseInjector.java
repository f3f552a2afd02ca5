/*
 * Gives TermsOfUseFragment a ViewModelFactory keyed by MainActivityViewModel, FlagViewModel and
 * TermsOfUseViewModel. The TermsOfUseViewModel provider is built once per injector and memoized;
 * the other two come from the activity and app components.
 */
package app.injection2;

import androidx.activity.p_2;
import com.branelor.auth.login.ui.TermsOfUseFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.callbacks.MainActivityViewModel;
import schools.SchoolsMenuViewModelFactory;
import auth.viewmodel.TermsOfUseViewModel;
import termsmapper.TermsOfUseMapperFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class TermsOfUseInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<TermsOfUseViewModel> viewModelFactoryProvider;

    public TermsOfUseInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // Reuses the SchoolsMenuViewModelFactory class with different inputs: a data source, the
        // context and the terms mapper. It passes a trailing 1 where SchoolsMenuInjector passes 0.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new SchoolsMenuViewModelFactory(appComponent.dataSourceProvider, appComponent.contextProvider, TermsOfUseMapperFactory.InstanceHolder.INSTANCE, 1));
    }

    @Override
    public final void inject(Object arg) {
        // arg must be a TermsOfUseFragment; the cast throws otherwise.
        TermsOfUseFragment termsOfUseFragment = (TermsOfUseFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(TermsOfUseViewModel.class, viewModelFactoryProvider);
        termsOfUseFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
