package uimapping;

/** Provides the staff filter mapper; it holds no state, so one instance is shared. */
public final class StaffUiMapperFactory implements dagger.internal.Factory<StaffUiMapper> {
    @Override
    public StaffUiMapper get() {
        return new StaffUiMapper();
    }

    public static final class Holder {
        public static final StaffUiMapperFactory INSTANCE = new StaffUiMapperFactory();
    }
}
