/*
 * Builds a FormV2DetailsSubcomponent from the stored app and activity components, passing a new
 * FormsModule(0) on every create.
 */
package app.injection2;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import dagger.android.AndroidInjector;
import forms.FormsModule;

import java.util.Objects;

public final class FormV2DetailsSubcomponentFactory implements
        AndroidInjector.Factory<FormV2DetailsFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public FormV2DetailsSubcomponentFactory(AppComponent appComponent,
                                            ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<FormV2DetailsFragment> create(FormV2DetailsFragment instance)
    {
        // Throws NullPointerException for a null fragment; since each call makes a new module and
        // subcomponent, no cached provider is shared between calls.
        Objects.requireNonNull(instance);
        return new FormV2DetailsSubcomponent(appComponent, activitySubcomponent, new FormsModule(0));
    }
}
