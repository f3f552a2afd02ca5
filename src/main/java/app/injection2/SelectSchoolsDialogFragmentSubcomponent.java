/*
 * Gives a SelectSchoolsDialogFragment its ViewModelFactory. initialize builds a
 * SelectSchoolsViewModel provider from the app component's sync and context providers plus a
 * SchoolsModuleFactory over the supplied module. inject installs a three-entry factory map.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.callbacks2.SelectSchoolsViewModel;
import app.ui.callbacks2.SelectSchoolsViewModelFactory;
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment;
import dagger.android.AndroidInjector;
import schools.SchoolsModule;
import schools.SchoolsModuleFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class SelectSchoolsDialogFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;

    public final ActivitySubcomponent activityComponent;

    /**
     * Unlike the dining and live-feed subcomponents, this provider is not wrapped in DoubleCheck.
     * No instance is cached at this level, and each get() goes straight to
     * SelectSchoolsViewModelFactory.
     */
    public SelectSchoolsViewModelFactory selectSchoolsViewModelProvider;

    public SelectSchoolsDialogFragmentSubcomponent(AppComponent appComponent,
            ActivitySubcomponent activityComponent, SchoolsModule module) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;

            initialize(module);

    }

    /**
     * The SchoolsModuleFactory is created inline and is not kept in a field of this class.
     */
    private void initialize(final SchoolsModule module) {
        this.selectSchoolsViewModelProvider = new SelectSchoolsViewModelFactory(
                appComponent.syncProvider, appComponent.contextProvider,
                new SchoolsModuleFactory(module, appComponent.applicationHolder, 0), 0);
    }

    @Override
    public final void inject(Object instance) {
        // Arguments that are not a SelectSchoolsDialogFragment fail the cast with
        // ClassCastException.
        injectSelectSchoolsDialogFragment((SelectSchoolsDialogFragment) instance);
    }

    private SelectSchoolsDialogFragment injectSelectSchoolsDialogFragment(
            SelectSchoolsDialogFragment instance) {
        instance.viewModelFactory = daggerViewModelFactory();
        return instance;
    }

    private ViewModelFactory daggerViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        // The activity's memoized provider, shared with MainActivity's own factory.
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(SelectSchoolsViewModel.class, selectSchoolsViewModelProvider);
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return new ViewModelFactory(viewModels);
    }
}
