/*
 * Routes each SectionApi call straight to the behaviour service with the same ids and hands back
 * its Retrofit response unchanged.
 */
package behaviorapi

import sections.SectionApi

/** [SectionApi] over the behaviour service. */
class BehaviorSectionApi(private val api: BehaviorApi) : SectionApi {
    override suspend fun getItemSummaries(sectionId: String, itemId: String) = api.getItemSummaries(sectionId, itemId)

    override suspend fun getItemDetails(sectionId: String, itemId: String) = api.getItemDetails(sectionId, itemId)

    override suspend fun getItemStatus(sectionId: String) = api.getItemStatus(sectionId)
}
