package networkbindings;

import interceptor.ViewStateHolder;

/** The rooms request interceptor (fills in the open class's id); one per graph. */
public final class NetworkMonitorFactory implements dagger.internal.Factory {
    public final Object module;

    public NetworkMonitorFactory(Object module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return new ViewStateHolder();
    }
}
