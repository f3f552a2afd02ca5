/*
 * Creates a PagesFragmentComponent for a PagesFragment from the held app and activity components.
 */
package app.injection2;

import androidx.activity.MediaApiModule;
import com.branelor.media.pages.ui.PagesFragment;
import dagger.android.AndroidInjector;

public final class PagesFragmentSubcomponentFactory implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public PagesFragmentSubcomponentFactory(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((PagesFragment) arg0).getClass();

        // Each call builds a new component with its own MediaApiModule; nothing is reused between
        // calls.
        return new PagesFragmentComponent(appComponent, activityComponent, new MediaApiModule());
    }
}
