/*
 * Injector for the class section menu. Its constructor sets up one cached
 * ClassSectionMenuViewModel provider fed by the app-wide assignments provider. inject gives the
 * fragment a ViewModelFactory over that provider and two shared ones.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import dagger.android.AndroidInjector;
import java.util.Collections;
import java.util.Map;
import sectionmenu.ClassSectionMenuViewModel;
import sectionmenu.ClassSectionMenuViewModelFactory;

/**
 * Injects a ClassSectionMenuFragment: its view model (the tabs of the current class) beside the
 * activity and app-wide view models.
 */
public final class ClassSectionMenuInjector implements AndroidInjector {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;
    public javax.inject.Provider<ViewModel> viewModelFactoryProvider;

    public ClassSectionMenuInjector(AppComponent appComponent, ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activityComponent = activitySubcomponent;
        // DoubleCheck keeps the first view model it makes, so every inject by this injector
        // resolves to the same ClassSectionMenuViewModel.
        this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(
                new ClassSectionMenuViewModelFactory(appComponent.assignmentsProvider));
    }

    @Override
    public final void inject(Object arg) {
        // Any argument other than a ClassSectionMenuFragment fails here with ClassCastException.
        ClassSectionMenuFragment fragment = (ClassSectionMenuFragment) arg;
        // The map is rebuilt on every inject. With three fixed entries it is never empty, so it is
        // always wrapped as an unmodifiable map.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activityComponent.mainActivityViewModelProvider);
        map.put(FlagViewModel.class, appComponent.flagViewModelProvider);
        map.put(ClassSectionMenuViewModel.class, viewModelFactoryProvider);
        fragment.viewModelFactory = new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map));
    }
}
