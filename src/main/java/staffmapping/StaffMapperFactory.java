package staffmapping;

/** Provides the staff mapper; it holds no state, so one instance is shared. */
public final class StaffMapperFactory implements dagger.internal.Factory<StaffMapper> {
    @Override
    public StaffMapper get() {
        return new StaffMapper();
    }

    public static final class Holder {
        public static final StaffMapperFactory INSTANCE = new StaffMapperFactory();
    }
}
