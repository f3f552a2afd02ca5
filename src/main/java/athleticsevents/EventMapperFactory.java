package athleticsevents;

/** Provides the event mapper (no dependencies of its own). */
public final class EventMapperFactory implements dagger.internal.Factory<EventMapper> {

    @Override
    public EventMapper get() {
        return new EventMapper();
    }

    public static final class Holder {
        public static final EventMapperFactory INSTANCE = new EventMapperFactory();
    }
}
