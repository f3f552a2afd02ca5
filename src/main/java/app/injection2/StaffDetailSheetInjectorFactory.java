/*
 * Returns a StaffDetailMembersInjector for each StaffDetailBottomSheet; only the activity
 * component is kept from the constructor arguments.
 */
package app.injection2;

import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import dagger.android.AndroidInjector;

public final class StaffDetailSheetInjectorFactory implements AndroidInjector.Factory {
    public final ActivitySubcomponent activityComponent;

    public StaffDetailSheetInjectorFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        StaffDetailBottomSheet instance = (StaffDetailBottomSheet) value;
        // A null sheet throws NullPointerException here.
        instance.getClass();
        return new StaffDetailMembersInjector(activityComponent);
    }
}
