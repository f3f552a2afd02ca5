package mappers;

import dagger.internal.Factory;
import datasource.StreamItemMapper;

/**
 * Supplies the stream item mapper (a single shared object).
 */
public final class StreamMapperFactory implements Factory<StreamItemMapper> {
    public final int kind;

    public StreamMapperFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public StreamItemMapper get() {
        return StreamItemMapper.INSTANCE;
    }
}
