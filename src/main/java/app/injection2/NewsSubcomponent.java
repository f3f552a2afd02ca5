/*
 * Wires the view model factory for a NewsFragment. The constructor caches an ArticlesApi from the
 * module and appComponent.roomRepositoryProvider, then an ArticlesRepository built over it, then
 * the view model provider registered under NewsViewModel. inject sets the fragment's
 * viewModelFactory from a three-entry map.
 */
package app.injection2;

import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import com.branelor.core_ui.BaseFragmentVM;
import com.branelor.media.news.ui.NewsFragment;
import dagger.android.AndroidInjector;
import news.NewsViewModel;
import news.NewsViewModelFactory;
import articles.ArticlesApi;
import articles.ArticlesRepository;
import newsitems.NewsItemMapper;
import newsmapping.NewsMapper;
import newsrepos.NewsRepositoryFactory;
import providers.SharedFactory;
import scopes.LifecycleScopeUtils;
import app.ui.FlagViewModel;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class NewsSubcomponent implements AndroidInjector<NewsFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public javax.inject.Provider<ArticlesApi> filterViewModelProvider;

    public javax.inject.Provider<ArticlesRepository> newsItemClickHandlerProvider;

    public javax.inject.Provider<ViewModel> newsViewModelProvider;

    public NewsSubcomponent(AppComponent appComponent,
                            ActivitySubcomponent activitySubcomponent,
                            LifecycleScopeUtils module) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
        // One ArticlesApi per subcomponent, made from the module and the app component's room
        // repository provider.
        filterViewModelProvider = dagger.internal.DoubleCheck.provider(new NewsApiFactory(module, appComponent.roomRepositoryProvider, 2));
        // A cached SharedFactory over an uncached NewsRepositoryFactory that reads the API
        // provider, so this must follow the line above.
        newsItemClickHandlerProvider = dagger.internal.DoubleCheck.provider(new SharedFactory(new NewsRepositoryFactory(filterViewModelProvider, NewsMapper.Holder.INSTANCE, 1), NewsItemMapper.Holder.INSTANCE, 1));
        // The view model needs only the sync provider and the repository provider just assigned.
        newsViewModelProvider = dagger.internal.DoubleCheck.provider(new NewsViewModelFactory(appComponent.syncProvider, newsItemClickHandlerProvider));
    }

    @Override
    public void inject(NewsFragment instance) {
        injectNewsFragment(instance);
    }

    private NewsFragment injectNewsFragment(NewsFragment instance) {
        BaseFragmentVM vm = instance;
        // A new factory and map per call, over the same cached providers.
        vm.viewModelFactory = new ViewModelFactory(getViewModelsMap());
        return instance;
    }

    // View model providers keyed by view model class
    private Map getViewModelsMap() {
        // Sized for the three entries added below.
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);
        map.put(MainActivityViewModel.class, activitySubcomponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(NewsViewModel.class, newsViewModelProvider);
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }
}
