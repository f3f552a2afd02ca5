/*
 * Creates an AttachmentsBottomSheetSubcomponent from the app and activity components given at
 * construction.
 */
package app.injection2;

import com.branelor.attachments.AttachmentsBottomSheetDialog;
import dagger.android.AndroidInjector;

import java.util.Objects;

public final class AttachmentsBottomSheetSubcomponentFactory implements
        AndroidInjector.Factory<AttachmentsBottomSheetDialog>
{

    public final AppComponent appComponent;

    public final ActivitySubcomponent activitySubcomponent;

    public AttachmentsBottomSheetSubcomponentFactory(AppComponent appComponent,
                                                     ActivitySubcomponent activitySubcomponent)
    {
        this.appComponent = appComponent;
        this.activitySubcomponent = activitySubcomponent;
    }

    @Override public AndroidInjector<AttachmentsBottomSheetDialog> create(AttachmentsBottomSheetDialog instance)
    {
        // A null dialog throws NullPointerException here; a non-null dialog is not passed on, and
        // each call builds a new subcomponent whose cached providers start empty.
        Objects.requireNonNull(instance);
        return new AttachmentsBottomSheetSubcomponent(appComponent, activitySubcomponent);
    }
}
