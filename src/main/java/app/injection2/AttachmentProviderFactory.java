/*
 * Supplies, through get(), a ReportMessageComponentFactory built from the held activity
 * subcomponent's appComponent and component fields.
 */
package app.injection2;

import javax.inject.Provider;

public final class AttachmentProviderFactory implements Provider<Object> {

    public final ActivitySubcomponent activityComponent;

    public AttachmentProviderFactory(ActivitySubcomponent activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public Object get() {
        // A new factory is built on each call; none is cached here.
        return new ReportMessageComponentFactory(activityComponent.appComponent, activityComponent.component);
    }
}
