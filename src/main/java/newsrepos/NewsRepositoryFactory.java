/*
 * Builds a new ArticlesRepository on each get from the articles API and mapper that its two
 * providers supply.
 */
package newsrepos;

import articles.ArticlesApi;
import articles.ArticlesRepository;
import javax.inject.Provider;
import newsmapper.ArticleMapper;

/** Kind 1: the news articles' repository (articles API, mapper). */
public final class NewsRepositoryFactory implements dagger.internal.Factory {
    public final Provider<?> apiProvider;
    public final Provider<?> mapperProvider;
    public final int kind;

    public NewsRepositoryFactory(Provider<?> apiProvider, Provider<?> mapperProvider, int kind) {
        this.apiProvider = apiProvider;
        this.mapperProvider = mapperProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Both providers are asked again on every call, and a provider of another type fails the
        // cast with ClassCastException.
        return new ArticlesRepository((ArticlesApi) apiProvider.get(), (ArticleMapper) mapperProvider.get());
    }
}
