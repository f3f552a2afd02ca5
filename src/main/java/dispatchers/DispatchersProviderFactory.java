package dispatchers;

import app.coroutines.DispatchersProvider;
import dagger.internal.Factory;

/** Provides a new DispatchersProvider per call; Holder shares the factory. */
public final class DispatchersProviderFactory implements Factory<DispatchersProvider> {

    @Override
    public DispatchersProvider get() {
        return new DispatchersProvider();
    }

    public static final class Holder {
        public static final DispatchersProviderFactory INSTANCE = new DispatchersProviderFactory();
    }
}
