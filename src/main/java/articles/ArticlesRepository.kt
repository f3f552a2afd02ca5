/*
 * Bundles the articles API and an article mapper for fetch calls to reach.
 */
package articles

import newsmapper.ArticleMapper

class ArticlesRepository(
    val api: ArticlesApi,
    val mapper: ArticleMapper
)
