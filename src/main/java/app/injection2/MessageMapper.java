/*
 * Serves as the injector factory for the messaging service, returning a subcomponent that shares
 * the held app component.
 */
package app.injection2;

import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService;
import dagger.android.AndroidInjector;

public final class MessageMapper implements AndroidInjector.Factory {

    public final AppComponent appComponent;

    public MessageMapper(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((BlackHatFirebaseMessagingService) arg0).getClass();

        // Each call yields a new subcomponent, which keeps only the app component reference.
        return new BlackHatFirebaseMessagingServiceSubcomponent(appComponent);
    }
}
