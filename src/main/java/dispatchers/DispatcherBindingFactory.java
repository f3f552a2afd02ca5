package dispatchers;

import concurrency.TaskDispatcher;

/** Core-module bindings by kind: 3 the dispatcher background work runs on. */
public final class DispatcherBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object module;

    public DispatcherBindingFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        return new TaskDispatcher();
    }
}
