/*
 * Declares suspend calls for a section's item summaries, one item's details and the section's item
 * status, each returning a Retrofit Response.
 */
package sections

import retrofit2.Response
import sectionsdata.ItemDetails
import sectionsdata.ItemStatus
import sectionsdata.ItemSummaries

interface SectionApi {
    suspend fun getItemSummaries(
        sectionId: String,
        itemId: String
    ): Response<ItemSummaries>

    suspend fun getItemDetails(
        sectionId: String,
        itemId: String
    ): Response<ItemDetails>

    suspend fun getItemStatus(sectionId: String): Response<ItemStatus>
}
