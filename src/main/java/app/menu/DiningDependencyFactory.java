package app.menu;

/**
 * Provides the arguments the dining repository is built with (none beyond the base arguments).
 */
public final class DiningDependencyFactory implements dagger.internal.Factory<MenuDetailsArgs> {

    @Override
    public MenuDetailsArgs get() {
        return new MenuDetailsArgs();
    }

    public static final class InstanceHolder {
        public static final DiningDependencyFactory INSTANCE = new DiningDependencyFactory();
    }
}
