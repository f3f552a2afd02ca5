/*
 * Builds a NewsSubcomponent from the stored app and activity components and a new
 * LifecycleScopeUtils module per create.
 */
package app.injection2;

import com.branelor.media.news.ui.NewsFragment;
import dagger.android.AndroidInjector;
import scopes.LifecycleScopeUtils;

import java.util.Objects;

public final class NewsSubcomponentFactory implements AndroidInjector.Factory<NewsFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public NewsSubcomponentFactory(AppComponent appComponent,
                                   ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<NewsFragment> create(NewsFragment instance)
    {
        // A null fragment throws NullPointerException; otherwise the fragment is not passed on.
        Objects.requireNonNull(instance);
        return new NewsSubcomponent(appComponent, activitySubcomponent, new LifecycleScopeUtils());
    }
}
