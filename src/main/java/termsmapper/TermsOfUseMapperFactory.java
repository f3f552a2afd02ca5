package termsmapper;

import app.coroutines.DispatchersProvider;
import dagger.internal.Factory;

/** The terms-of-use view model's dispatchers; they hold no state, so one instance serves all. */
public final class TermsOfUseMapperFactory implements Factory<DispatchersProvider> {
    @Override
    public DispatchersProvider get() {
        return new DispatchersProvider();
    }

    public static final class InstanceHolder {
        public static final TermsOfUseMapperFactory INSTANCE = new TermsOfUseMapperFactory();
    }
}
