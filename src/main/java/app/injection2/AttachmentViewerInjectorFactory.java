/*
 * Builds a new AttachmentViewerInjector for each AttachmentViewerFragment from the app and
 * activity components given at construction.
 */
package app.injection2;

import com.branelor.attachments.AttachmentViewerFragment;
import dagger.android.AndroidInjector;

public final class AttachmentViewerInjectorFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public AttachmentViewerInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        AttachmentViewerFragment instance = (AttachmentViewerFragment) value;
        // getClass throws NullPointerException on a null fragment, and the cast above throws
        // ClassCastException on any other type.
        instance.getClass();
        return new AttachmentViewerInjector(appComponent, activityComponent);
    }
}
