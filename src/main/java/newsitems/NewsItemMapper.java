package newsitems;

import newsmapper.ArticleMapper;

/** The mapper of news articles to list items: the articles' mapper. */
public final class NewsItemMapper implements dagger.internal.Factory<ArticleMapper> {
    @Override
    public ArticleMapper get() {
        return new ArticleMapper();
    }

    public static final class Holder {
        public static final NewsItemMapper INSTANCE = new NewsItemMapper();
    }
}
