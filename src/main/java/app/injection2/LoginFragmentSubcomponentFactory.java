/*
 * Creates a LoginFragmentSubcomponent for a login fragment from the app and activity components
 * held since construction.
 */
package app.injection2;

import com.branelor.auth.login.ui.LoginFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class LoginFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;

    public final ActivitySubcomponent activityComponent;

    public LoginFragmentSubcomponentFactory(AppComponent appComponent,
            ActivitySubcomponent activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // A null argument throws NullPointerException and a non-LoginFragment throws
        // ClassCastException; the instance itself is not passed on.
        Objects.requireNonNull((LoginFragment) instance);
        return new LoginFragmentSubcomponent(appComponent, activityComponent);
    }
}
