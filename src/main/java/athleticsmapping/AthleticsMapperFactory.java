package athleticsmapping;

/** Provides the athletics mapper (no dependencies of its own). */
public final class AthleticsMapperFactory implements dagger.internal.Factory<AthleticsMapper> {

    @Override
    public AthleticsMapper get() {
        return new AthleticsMapper();
    }

    public static final class Holder {
        public static final AthleticsMapperFactory INSTANCE = new AthleticsMapperFactory();
    }
}
