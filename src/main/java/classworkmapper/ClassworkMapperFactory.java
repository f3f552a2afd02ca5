package classworkmapper;

import datasource.StreamItemMapper;

/** The mapper of the class's streams to classwork items (stateless, shared). */
public final class ClassworkMapperFactory implements dagger.internal.Factory<StreamItemMapper> {
    @Override
    public StreamItemMapper get() {
        return StreamItemMapper.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final ClassworkMapperFactory INSTANCE = new ClassworkMapperFactory();
    }
}
