/*
 * Sets a PermissionsManager on a StaffDetailBottomSheet when injected, after checking that the
 * activity component's activity is present.
 */
package app.injection2;

import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import dagger.android.AndroidInjector;

public final class StaffDetailMembersInjector implements AndroidInjector {
    public final ActivitySubcomponent activityComponent;

    public StaffDetailMembersInjector(final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final void inject(final Object value) {
        StaffDetailBottomSheet instance = (StaffDetailBottomSheet) value;
        // getClass throws NullPointerException if the activity field is null, which stops
        // injection before the field is set.
        activityComponent.activity.getClass();

        // A new permissions manager is assigned on every inject call.
        instance.permissionsManager = new permissions.PermissionsManager();
    }
}
