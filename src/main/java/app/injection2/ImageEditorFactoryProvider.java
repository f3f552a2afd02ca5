/*
 * Each get returns a new ImageEditorInjectorFactory built from the stored component's own
 * appComponent field rather than from that component itself.
 */
package app.injection2;

public final class ImageEditorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent appComponent;

    public ImageEditorFactoryProvider(
        AppComponent appComponent
    ) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new ImageEditorInjectorFactory(this.appComponent.appComponent);
    }
}
