/*
 * Creates a NotificationsFragmentSubcomponent for a NotificationsFragment using the held app and
 * activity components.
 */
package app.injection2;

import com.branelor.media.notifications.ui.NotificationsFragment;
import dagger.android.AndroidInjector;
import textutils.StringUtils;

public final class NotificationsFragmentSubcomponentFactory implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public NotificationsFragmentSubcomponentFactory(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((NotificationsFragment) arg0).getClass();

        // A new StringUtils is passed as the module and a new subcomponent is built on each call,
        // so cached providers belong to one fragment.
        return new NotificationsFragmentSubcomponent(appComponent, activityComponent, new StringUtils());
    }
}
