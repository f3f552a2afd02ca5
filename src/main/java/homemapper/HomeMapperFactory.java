package homemapper;

/** Provides the home mapper (no dependencies of its own). */
public final class HomeMapperFactory implements dagger.internal.Factory<HomeMapper> {

    @Override
    public HomeMapper get() {
        return new HomeMapper();
    }

    public static final class InstanceHolder {
        public static final HomeMapperFactory INSTANCE = new HomeMapperFactory();
    }
}
