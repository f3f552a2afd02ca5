/*
 * Builds the injection graph for a DiningFragment. initialize chains three memoized providers,
 * from a DiningAPI source through an interactor to the DiningViewModel. inject then gives the
 * fragment a ViewModelFactory that maps that view model alongside the activity's
 * MainActivityViewModel and the app's FlagViewModel.
 */
package app.injection2;

import app.callbacks.MainActivityViewModel;
import app.chat.thread.ModuleFactory;
import app.dining.DiningDataSourceFactory;
import app.menu.DiningDependencyFactory;
import app.provider.SwitchingProvider;
import app.ui.FlagViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.dining.ui.DiningFragment;
import common.SharedDependencyFactory;
import dagger.android.AndroidInjector;
import dining.DiningViewModel;
import documents.InteractorFactory;
import javax.inject.Provider;
import dining.DiningAPI;
import dagger.internal.DoubleCheck;
import util.Closeables;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class DiningFragmentSubcomponent implements AndroidInjector {
    public final AppComponent appComponent;

    public final ActivitySubcomponent activityComponent;

    public Provider<DiningAPI> diningRepositoryProvider;

    public Provider<DiningDataSourceFactory> diningChatProvider;

    public Provider<androidx.lifecycle.ViewModel> diningViewModelProvider;

    public DiningFragmentSubcomponent(AppComponent appComponent,
            ActivitySubcomponent activityComponent, Closeables module) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;

            initialize(module);

    }

    /**
     * Each step reads the field set by the step before, so the three assignments must stay in this
     * order; moving one earlier would pass a null provider on.
     */
    private void initialize(final Closeables module) {
        // DoubleCheck makes each layer create its object once per subcomponent, so the second and
        // third layers share one DiningAPI and one interactor.
        this.diningRepositoryProvider = DoubleCheck.provider(
                (Provider) new DiningProvider(module, appComponent.roomRepositoryProvider,
                1));
        this.diningChatProvider = DoubleCheck.provider(
                new InteractorFactory(1, new SwitchingProvider(
                        diningRepositoryProvider, DiningDependencyFactory.InstanceHolder.INSTANCE, 0)));
        this.diningViewModelProvider = DoubleCheck.provider(
                new ModuleFactory(
                diningChatProvider, appComponent.syncProvider,
                SharedDependencyFactory.InstanceHolder.INSTANCE, 2));
    }

    @Override
    public final void inject(Object instance) {
        // Any instance that is not a DiningFragment throws ClassCastException here.
        injectDiningFragment((DiningFragment) instance);
    }

    private DiningFragment injectDiningFragment(DiningFragment instance) {
        BaseFragmentVM fragment = instance;
        // Only the view-model factory is injected, and the field is written through the
        // BaseFragmentVM type.
        fragment.viewModelFactory = daggerViewModelFactory();
        return instance;
    }

    private ViewModelFactory daggerViewModelFactory() {
        // Three entries. MainActivityViewModel comes from the activity subcomponent, so this
        // fragment shares the activity's single instance.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(DiningViewModel.class, diningViewModelProvider);
        Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        return new ViewModelFactory(viewModels);
    }
}
