/*
 * Builds the notifications screen's graph and injects a ViewModelFactory into each
 * NotificationsFragment. The constructor chains a Retrofit source into a notifications API, then
 * into a repository that also takes the shared NotificationsMapper instance, then into a use case.
 * The use case feeds the NotificationsViewModel provider, which also takes the app's syncProvider.
 * DoubleCheck caches each link, so each object is made at most once per subcomponent instance.
 * inject() maps that view model provider, along with the activity's and app's providers, into a
 * fresh factory.
 */
package app.injection2;

import androidx.activity.ApiModule;
import androidx.lifecycle.ViewModel;
import app.callbacks.MainActivityViewModel;
import app.ui.FlagViewModel;
import com.branelor.media.notifications.ui.NotificationsFragment;
import dagger.android.AndroidInjector;
import notificationsdomain.NotificationsUseCase;
import textutils.StringUtils;
import documents.NotificationsUseCaseProvider;
import app.attachments.NotificationsViewModelProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import notificationsmapping.NotificationsMapper;
import notificationsproviders.NotificationsRepositoryProvider;
import notificationsdata.NotificationsApi;
import notificationsdata.NotificationsRepository;
import notificationsui.NotificationsViewModel;
import retrofit2.Retrofit;
import app.ui.ViewModelFactory;

import java.util.Collections;
import java.util.Map;

public final class NotificationsFragmentSubcomponent implements AndroidInjector {

    public Provider<NotificationsApi> notificationsApiProvider;

    public Provider<NotificationsRepository> notificationsRepositoryProvider;
    public Provider<NotificationsUseCase> notificationsUseCaseProvider;

    public Provider<ViewModel> notificationsViewModelProvider;

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    /**
     * The StringUtils argument is the module handed to NotificationsProvider when the API provider
     * is built.
     */
    public NotificationsFragmentSubcomponent(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent,
            StringUtils viewModelModule) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;

        // Like the forms graph, this reads the app component's roomRepositoryProvider as its
        // Retrofit source.
        Provider<Retrofit> retrofitClientProvider = appComponent.roomRepositoryProvider;
        this.notificationsApiProvider =
                (Provider) DoubleCheck.provider(new NotificationsProvider(viewModelModule, retrofitClientProvider, 3));
        // The steps run in dependency order; each line reads the field set by the one before it,
        // so reordering them would pass null providers.
        this.notificationsRepositoryProvider =
                DoubleCheck.provider(new NotificationsRepositoryProvider(notificationsApiProvider, NotificationsMapper.InstanceHolder.INSTANCE, 1));

        this.notificationsUseCaseProvider =
                DoubleCheck.provider(new NotificationsUseCaseProvider(2, notificationsRepositoryProvider));

        this.notificationsViewModelProvider =
                DoubleCheck.provider(new NotificationsViewModelProvider(appComponent.syncProvider, notificationsUseCaseProvider, 2));
    }

    @Override
    public void inject(Object arg0) {
        // An argument that is not a NotificationsFragment fails the cast with ClassCastException.
        injectNotificationsFragment((NotificationsFragment) arg0);
    }

    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        instance.viewModelFactory = createViewModelFactory();
        return instance;
    }

    /**
     * Builds a new factory per injection; the providers inside stay the cached ones from the
     * constructor.
     */
    private ViewModelFactory createViewModelFactory() {
        Map map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(3);

        map.put(MainActivityViewModel.class, activityComponent.viewModelFactoryProvider);
        map.put(FlagViewModel.class, appComponent.themeProvider);
        map.put(NotificationsViewModel.class, notificationsViewModelProvider);

        return new ViewModelFactory(map.isEmpty() ? Collections.emptyMap() :
                Collections.unmodifiableMap(map));
    }
}
