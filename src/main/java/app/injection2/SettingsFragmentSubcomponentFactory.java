package app.injection2;

import com.branelor.media.settings.ui.SettingsFragment;
import dagger.android.AndroidInjector;
import apis.ApiModule;

import java.util.Objects;

public final class SettingsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public final ActivitySubcomponent activityComponent;

    public SettingsFragmentSubcomponentFactory(AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        Objects.requireNonNull((SettingsFragment) instance);
        // Each SettingsFragment gets its own new ApiModule. A null or non-SettingsFragment
        // argument has already failed on the line above.
        return new SettingsFragmentSubcomponent(appComponent, activityComponent, new ApiModule());
    }
}
