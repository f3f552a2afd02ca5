/*
 * Supplies ClassworkListFragment with a ViewModelFactory. The constructor builds a memoized
 * classwork provider from a use-case factory and the app component's classwork API, then feeds it
 * into the memoized list view model provider. inject maps MainActivityViewModel, FlagViewModel and
 * ClassworkListViewModel to their providers and hands the read-only map to a new ViewModelFactory
 * on the fragment.
 */
package app.injection2;

import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;
import classwork.ui.ClassworkListViewModel;
import datasource.AssignmentsDataSourceFactory;
import classworkdata.ClassworkRepositoryFactory;
import classworkmapper.ClassworkMapperFactory;
import com.branelor.classwork.ui.ClassworkListFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.callbacks.MainActivityViewModel;
import providers.ClassworkListViewModelFactory;
import usecase.UseCaseFactory;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class ClassworkListInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<AssignmentsDataSourceFactory> classworkProvider;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public ClassworkListInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // This must be assigned before the next line reads this.classworkProvider; if the two were
        // swapped, null would be passed into ClassworkListViewModelFactory.
        this.classworkProvider = dagger.internal.DoubleCheck.provider(new ClassworkRepositoryFactory(new UseCaseFactory(2, ClassworkMapperFactory.InstanceHolder.INSTANCE), appComponent.classworkApiProvider, 0));
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new ClassworkListViewModelFactory(appComponent.dataSourceProvider, appComponent.assignmentsProvider, this.classworkProvider, appComponent.uriProvider));
    }

    @Override
    public final void inject(Object arg) {
        ClassworkListFragment classworkListFragment = (ClassworkListFragment) arg;
        // The expected size of 3 matches the three entries put below, and the LinkedHashMap keeps
        // them in insertion order.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(ClassworkListViewModel.class, viewModelFactoryProvider);
        // Each call builds a new map and factory, but the providers placed in it are the same
        // objects every time, so the memoized ClassworkListViewModel provider hands back one
        // instance across calls.
        classworkListFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
