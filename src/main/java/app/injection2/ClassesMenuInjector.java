/*
 * Builds the view model factory for ClassesMenuFragment. The constructor wraps a
 * ClassesMenuViewModelFactory once per injector. Each inject call then keys three providers by
 * view model class: two come from the enclosing app and activity components and one from this
 * injector. It stores a ViewModelFactory over that map in the fragment's viewModelFactory field.
 */
package app.injection2;

import androidx.activity.p_2;
import androidx.lifecycle.ViewModel;
import app.tallera.ClassesMenuViewModel;
import classes.ClassesMenuViewModelFactory;
import com.branelor.app.tallera.ClassesMenuFragment;
import app.ui.FlagViewModel;
import dagger.android.AndroidInjector;
import app.callbacks.MainActivityViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class ClassesMenuInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public ClassesMenuInjector(
        AppComponent appComponent,
        ActivitySubcomponent activitySubcomponent
    ) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // DoubleCheck memoizes, so after the first call every get on this provider returns the
        // same ClassesMenuViewModel for as long as this injector lives.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(new ClassesMenuViewModelFactory(appComponent.dataSourceProvider, appComponent.chatProvider, appComponent.assignmentsProvider, appComponent.uriProvider));
    }

    /**
     * arg must be a ClassesMenuFragment; any other type fails the cast with ClassCastException.
     */
    @Override
    public final void inject(Object arg) {
        ClassesMenuFragment classesMenuFragment = (ClassesMenuFragment) arg;
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(ClassesMenuViewModel.class, viewModelFactoryProvider);
        classesMenuFragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
