package app.injection2;

import com.branelor.chat.ui.ReportMessageFragment;
import dagger.android.AndroidInjector;

/**
 * Makes the injector of one ReportMessageFragment: the thread's view model, built the same way as for the
 * thread screen, behind the screen's view-model factory.
 */
public final class ReportMessageComponentFactory implements AndroidInjector.Factory {
    public final AppComponent appComponent;
    public final ActivitySubcomponent activityComponent;

    public ReportMessageComponentFactory(final AppComponent appComponent, final ActivitySubcomponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final AndroidInjector create(final Object value) {
        ReportMessageFragment instance = (ReportMessageFragment) value;
        instance.getClass();
        return new ReportMessageInjector(appComponent, activityComponent);
    }
}
