/*
 * Acts as the injector factory for FormsV2ListFragment, checking the argument's type and building
 * a FormsV2ListFragmentComponent from the held app and activity components.
 */
package app.injection2;

import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import dagger.android.AndroidInjector;
import ioutils.Closeables;

public final class CacheStore implements AndroidInjector.Factory {

    public final ActivitySubcomponent activityComponent;

    public final AppComponent appComponent;

    public CacheStore(
            AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public AndroidInjector create(Object arg0) {
        // Rejects null and instances of other types.
        ((FormsV2ListFragment) arg0).getClass();

        // A new component, with a new Closeables(0) argument, is built on every call.
        return new FormsV2ListFragmentComponent(appComponent, activityComponent, new Closeables(0));
    }
}
