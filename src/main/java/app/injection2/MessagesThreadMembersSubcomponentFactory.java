/*
 * Builds a MessagesThreadMembersSubcomponent from the app and activity components stored at
 * construction.
 */
package app.injection2;

import com.branelor.chat.ui.MessagesThreadMembersFragment;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class MessagesThreadMembersSubcomponentFactory implements
        AndroidInjector.Factory<MessagesThreadMembersFragment>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public MessagesThreadMembersSubcomponentFactory(AppComponent appComponent,
                                                    ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<MessagesThreadMembersFragment> create(MessagesThreadMembersFragment instance)
    {
        // Null fragments throw NullPointerException; a fresh subcomponent per call means its
        // cached providers are not carried over from earlier calls.
        Objects.requireNonNull(instance);
        return new MessagesThreadMembersSubcomponent(appComponent, activitySubcomponent);
    }
}
