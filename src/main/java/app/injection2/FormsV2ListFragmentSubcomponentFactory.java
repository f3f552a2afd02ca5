/*
 * For each v2 forms list fragment passed to create, builds a new FormsV2ListFragmentSubcomponent
 * from the two components kept at construction and a fresh FormsModule(0). The fragment only has
 * to be non-null and is not handed on.
 */
package app.injection2;

import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import dagger.android.AndroidInjector;
import forms.FormsModule;

import java.util.Objects;

/** Creates the injector of the v2 forms list from the app and activity components. */
public final class FormsV2ListFragmentSubcomponentFactory implements AndroidInjector.Factory<FormsV2ListFragment> {

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public FormsV2ListFragmentSubcomponentFactory(AppComponent appComponent, ActivitySubcomponent activitySubcomponent) {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override
    public AndroidInjector<FormsV2ListFragment> create(FormsV2ListFragment instance) {
        // A null fragment throws NullPointerException here, before any subcomponent or module is
        // made.
        Objects.requireNonNull(instance);
        return new FormsV2ListFragmentSubcomponent(appComponent, activitySubcomponent, new FormsModule(0));
    }
}
