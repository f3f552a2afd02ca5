/*
 * Answers each MessagesThreadFragment with a new MessagesThreadSubcomponent made from the stored
 * app and activity components.
 */
package app.injection2;

import com.branelor.chat.ui.MessagesThreadFragment;
import dagger.android.AndroidInjector;

public final class MessagesThreadInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public MessagesThreadInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        MessagesThreadFragment instance = (MessagesThreadFragment) value;
        // A null value triggers NullPointerException here; a value that is not this fragment fails
        // earlier at the cast.
        instance.getClass();

        return new MessagesThreadSubcomponent(appComponent, activityComponent);
    }
}
