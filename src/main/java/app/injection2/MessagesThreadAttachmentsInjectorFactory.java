/*
 * Builds a MessagesThreadAttachmentsInjector for each MessagesThreadAttachmentsFragment; each
 * injector constructs its own cached providers, so view models are not shared across injectors.
 */
package app.injection2;

import com.branelor.chat.ui.MessagesThreadAttachmentsFragment;
import dagger.android.AndroidInjector;

public final class MessagesThreadAttachmentsInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public MessagesThreadAttachmentsInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        MessagesThreadAttachmentsFragment instance = (MessagesThreadAttachmentsFragment) value;
        // getClass throws NullPointerException on null, so injection of a missing fragment fails
        // at this point.
        instance.getClass();
        return new MessagesThreadAttachmentsInjector(appComponent, activityComponent);
    }
}
