/*
 * Hands out a new MessagesListInjector for each MessagesListFragment, using the app and activity
 * components supplied when the factory was built.
 */
package app.injection2;

import com.branelor.chat.ui.MessagesListFragment;
import dagger.android.AndroidInjector;

public final class MessagesListInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public MessagesListInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        MessagesListFragment instance = (MessagesListFragment) value;
        // A null fragment makes getClass throw NullPointerException before the injector exists.
        instance.getClass();

        return new MessagesListInjector(appComponent, activityComponent);
    }
}
