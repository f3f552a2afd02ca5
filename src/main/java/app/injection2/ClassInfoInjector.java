/*
 * Builds the class-info chain once per injector: RetrofitApiProvider yields the API, ApiDataSource
 * wraps it, and ClassInfoViewModel takes that source. inject then gives the fragment a
 * ViewModelFactory keyed by view model class. Both providers are wrapped in DoubleCheck, so one
 * injector reuses a single API instance and a single view model across all its calls.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.data.ApiDataSource;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import ce.ApiService;
import classinfo.ClassInfoViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import dagger.android.AndroidInjector;

import java.util.Collections;
import java.util.Map;

/**
 * Injects a ClassInfoFragment with the activity view model, the flag view model and
 * ClassInfoViewModel, which reads the class-info API of the rooms rest client.
 */
public final class ClassInfoInjector implements AndroidInjector<ClassInfoFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<Object> classInfoApiProvider;

    public javax.inject.Provider<ViewModel> classInfoViewModelProvider;

    public ClassInfoInjector(AppComponent appComponent, ActivitySubcomponent activitySubcomponent, Object module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // Kind 4 of RetrofitApiProvider is the class-info API.
        classInfoApiProvider = dagger.internal.DoubleCheck.provider(new RetrofitApiProvider(module, appComponent.messagesRepositoryProvider, 4));
        // The lambda reads classInfoApiProvider only on the first view model request, so the field
        // must be set first. The cast assumes kind 4 yields an ApiService.
        classInfoViewModelProvider = dagger.internal.DoubleCheck.provider(
                () -> new ClassInfoViewModel(new ApiDataSource((ApiService) classInfoApiProvider.get())));
    }

    @Override
    public void inject(ClassInfoFragment instance) {
        BaseFragmentVM vm = instance;
        // A new ViewModelFactory is made on each inject, but it wraps this injector's cached
        // providers, so it hands out the same ClassInfoViewModel instance.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(ClassInfoViewModel.class, classInfoViewModelProvider);
        // Three entries are always put above, so the map is never empty and the read-only branch
        // is taken.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
