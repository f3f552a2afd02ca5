/*
 * Injects the messaging service by filling its two repository fields from app component providers.
 */
package app.injection2;

import com.branelor.app.application.AppLifecycleObserver;
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService;
import dagger.android.AndroidInjector;

public final class BlackHatFirebaseMessagingServiceSubcomponent implements AndroidInjector {

    public final AppComponent appComponent;

    public BlackHatFirebaseMessagingServiceSubcomponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(Object arg0) {
        // Any other argument type fails this cast with ClassCastException.
        injectBlackHatFirebaseMessagingService((BlackHatFirebaseMessagingService) arg0);
    }

    private BlackHatFirebaseMessagingService injectBlackHatFirebaseMessagingService(BlackHatFirebaseMessagingService instance) {
        // Both providers are read at injection time, so the service stores the instances they
        // return then, not the providers themselves.
        instance.schoolApplicationRepository = appComponent.uploadProvider.get();
        instance.authRepository = appComponent.dataSourceProvider.get();
        new AppLifecycleObserver();
        return instance;
    }
}
