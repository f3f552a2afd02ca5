/*
 * Each get creates an ArticlesApi from whatever Retrofit client the provider returns, and kind and
 * module are not read by get. If create gives null, the not-null check throws rather than
 * injecting null.
 */
package app.injection2;

import articles.ArticlesApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Kind 2: the news articles API, on the given rest client. */
public final class NewsApiFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider<?> retrofitProvider;
    public final int kind;

    public NewsApiFactory(Object module, Provider<?> retrofitProvider, int kind) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(((Retrofit) retrofitProvider.get()).create(ArticlesApi.class));
    }
}
