/*
 * Gives SchoolsMenuFragment a ViewModelFactory. The constructor builds one
 * SchoolsMenuViewModelFactory from the app component's school repository and context providers,
 * plus a SchoolsDataFactory over the passed-in module. inject maps that factory into a read-only
 * map for the fragment, together with the activity's MainActivityViewModel provider and the app's
 * FlagViewModel provider.
 */
package app.injection2;

import androidx.activity.p_2;
import com.branelor.app.main.menu.schools.SchoolsMenuFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.callbacks.MainActivityViewModel;
import schools.SchoolsMenuViewModel;
import schools.SchoolsMenuViewModelFactory;
import schoolsdata.SchoolsDataFactory;
import schoolsdata.SchoolsDataModule;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class SchoolsMenuInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    /**
     * Unlike the other view model providers in these injectors, this one is not wrapped in
     * DoubleCheck. Nothing here caches what its get returns; each call goes straight to the
     * factory.
     */
    public SchoolsMenuViewModelFactory viewModelFactoryProvider;

    public SchoolsMenuInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent,
        SchoolsDataModule schoolsDataModule
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // The SchoolsDataFactory is built inline and kept only inside this factory.
        this.viewModelFactoryProvider = new SchoolsMenuViewModelFactory(appComponent.schoolRepositoryProvider, appComponent.contextProvider, new SchoolsDataFactory(schoolsDataModule, appComponent.applicationHolder, 0), 0);
    }

    @Override
    public final void inject(Object arg) {
        SchoolsMenuFragment schoolsMenuFragment = (SchoolsMenuFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(SchoolsMenuViewModel.class, viewModelFactoryProvider);
        schoolsMenuFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
