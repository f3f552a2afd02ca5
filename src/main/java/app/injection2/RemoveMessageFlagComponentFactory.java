package app.injection2;

import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog;
import dagger.android.AndroidInjector;

/**
 * Makes the injector of one RemoveMessageFlagBottomSheetDialog: the thread's view model, built the same way as for the
 * thread screen, behind the screen's view-model factory.
 */
public final class RemoveMessageFlagComponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public RemoveMessageFlagComponentFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        RemoveMessageFlagBottomSheetDialog instance = (RemoveMessageFlagBottomSheetDialog) value;
        instance.getClass();
        return new RemoveMessageFlagInjector(appComponent, activityComponent);
    }
}
