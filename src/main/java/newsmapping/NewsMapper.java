/*
 * Supplies the article mapper, with a new instance on each get; the nested holder keeps a single
 * factory, created on first access.
 */
package newsmapping;

import newsmapper.ArticleMapper;

/** The news articles' mapper (stateless, shared). */
public final class NewsMapper implements dagger.internal.Factory<ArticleMapper> {
    @Override
    public ArticleMapper get() {
        return new ArticleMapper();
    }

    public static final class Holder {
        public static final NewsMapper INSTANCE = new NewsMapper();
    }
}
