package newsmapper

/** The news repository's article mapper; [articles.ArticlesFetchCall] maps the articles itself. */
class ArticleMapper
