/*
 * Creates a FormsFragmentSubcomponent for a FormsFragment from the held app and activity
 * components.
 */
package app.injection2;

import androidx.activity.MediaApiModule;
import com.branelor.media.forms.ui.FormsFragment;
import dagger.android.AndroidInjector;

public final class FormsFragmentSubcomponentFactory implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public FormsFragmentSubcomponentFactory(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((FormsFragment) arg0).getClass();

        // A fresh MediaApiModule and subcomponent are made per call, so each fragment gets its own
        // cached forms graph.
        return new FormsFragmentSubcomponent(appComponent, activityComponent, new MediaApiModule());
    }
}
