/*
 * Wires the staff list chain for a StaffFragment and exposes it through a ViewModelFactory. The
 * constructor creates four DoubleCheck-cached providers in sequence (API, remote data source,
 * repository, then view model), each built on the field before it. inject maps StaffViewModel to
 * the last one in a read-only map, alongside the activity's MainActivityViewModel provider and the
 * app's theme provider.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import api.ApiFactory;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.staff.ui.StaffFragment;
import dagger.android.AndroidInjector;
import datasources.RemoteDataSourceFactory;
import java.util.Collections;
import java.util.Map;
import staff.StaffDataSource;
import staff.StaffAPI;
import staffdata.StaffRepository;
import staffdata.StaffRepositoryFactory;
import staffmapping.StaffMapperFactory;
import staff.StaffViewModel;
import staffviewmodels.StaffViewModelFactory;
import uimapping.StaffUiMapperFactory;
import app.ui.ViewModelFactory;

public final class StaffInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public javax.inject.Provider<ViewModel> staffViewModelProvider;
    public final ActivitySubcomponent activityComponent;
    /**
     * Holds the StaffAPI built by ApiFactory from the constructor's provider argument and the room
     * repository provider.
     */
    public javax.inject.Provider<StaffAPI> staffListProvider;

    public javax.inject.Provider<StaffDataSource> staffDetailProvider;

    /**
     * Holds the StaffRepository, which feeds the view model provider.
     */
    public javax.inject.Provider<StaffRepository> staffFilterProvider;

    public StaffInjector(final AppComponent appComponent, final ActivitySubcomponent activityComponent, final androidx.activity.p_2 provider) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Keep this order: each later factory reads a field assigned on an earlier line, and that
        // field would still be null if this line moved after it.
        staffListProvider = dagger.internal.DoubleCheck.provider(new ApiFactory(provider, appComponent.roomRepositoryProvider, 3));

        staffDetailProvider = dagger.internal.DoubleCheck.provider(new RemoteDataSourceFactory(staffListProvider));

        staffFilterProvider = dagger.internal.DoubleCheck.provider(new StaffRepositoryFactory(staffDetailProvider, StaffMapperFactory.Holder.INSTANCE, 0));

        staffViewModelProvider = dagger.internal.DoubleCheck.provider(new StaffViewModelFactory(appComponent.syncProvider, staffFilterProvider, StaffUiMapperFactory.Holder.INSTANCE, 1));
    }

    @Override
    public final void inject(final Object value) {
        // The cast throws ClassCastException unless value is a StaffFragment.
        BaseFragmentVM instance = (StaffFragment) value;

        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(StaffViewModel.class, staffViewModelProvider);
        Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        instance.viewModelFactory = new ViewModelFactory(providers);
    }

}
