package interceptorfactories;

import app.network.interceptors.PassThroughInterceptor;

/** Logging-module bindings by kind: 1 the HTTP interceptor every client carries. */
public final class InterceptorBindingFactory implements dagger.internal.Factory {
    public final int kind;
    public final Object module;

    public InterceptorBindingFactory(int kind, Object module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        return new PassThroughInterceptor();
    }
}
