/*
 * Fetches one page of an organization's forms, maps each entry to FormV2 and estimates the totals
 * from the JSON:API last-page link. The page count comes from the page[number] query parameter of
 * links.last, read from the still-encoded query. The item count is derived from that page count,
 * pageSize and the size of this page.
 */
package app.forms

import app.data.repository.NetworkBoundResource
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.github.jasminb.jsonapi.JSONAPIDocument
import android.net.Uri
import com.branelor.media.forms_v2.provider.domain.models.FormV2

class FormsPageMapper(
    private val repository: FormV2Repository,
    private val pageSize: Int,
    private val pageNumber: Int,
    private val organizationId: String,
) : NetworkBoundResource<JSONAPIDocument<List<FormsResponseDTO>>, FormsResponse>() {

    /**
     * pageSize is not sent with the request; it is used only in the count estimate.
     */
    override suspend fun fetchFromCloud() = repository.api.fetchFormsPage(pageNumber, organizationId, "icon")

    override fun isPersistable() = false

    override fun convertFromCloud(cloudData: JSONAPIDocument<List<FormsResponseDTO>>?): FormsResponse {
        var list: MutableList<FormV2> = mutableListOf()
        cloudData?.get()?.forEach {
            list.add(
                FormV2(
                    form_id = it.id ?: "",
                    name = it.name,
                    status = it.status,
                    secondaryOrganizationId = it.secondaryOrganizationId,
                    closeDate = it.closeDate,
                    url = it.url,
                    createdAt = it.createdAt,
                    uniqueId = it.uniqueId,
                    menuVisibility = it.settings?.schoolAppMenuVisibility,
                    brandId = it.brandId,
                    description = it.description,
                    iconUrl = it.icon?.whiteImageUrl
                )
            )
        }
        var lastPage = 1

        cloudData?.links?.last?.let {
            val uri = Uri.parse(it.href)
            // An opaque URI has no query to read, so the conversion fails with
            // IllegalStateException.
            if (uri.isOpaque) throw IllegalStateException()
            // Raw (still encoded) value of the page number parameter in the last-page link
            val key = "page[number]"
            var pageValue: String? = null
            val encodedQuery = uri.encodedQuery
            if (encodedQuery != null) {
                val length = encodedQuery.length
                var start = 0
                while (true) {
                    val nextAmpersand = encodedQuery.indexOf('&', start)
                    val end = if (nextAmpersand != -1) nextAmpersand else length
                    var separator = encodedQuery.indexOf('=', start)
                    // An '=' beyond the next '&' belongs to a later pair, so this pair has no
                    // value and its key runs to the end of the pair.
                    if (separator > end || separator == -1) {
                        separator = end
                    }
                    if (separator - start == key.length &&
                        encodedQuery.regionMatches(start, key, 0, key.length)
                    ) {
                        // A key without '=' yields an empty string, which toInt() below rejects.
                        pageValue = if (separator == end) "" else encodedQuery.substring(separator + 1, end)
                        break
                    }
                    if (nextAmpersand == -1) break
                    start = nextAmpersand + 1
                }
            }
            // If no parameter matches, lastPage stays 1; a non-numeric value throws
            // NumberFormatException.
            lastPage = pageValue?.toInt() ?: 1
        }

        var count = list.size

        // With pageSize 20, a full page and lastPage 5 give 100. Seven items with lastPage 5 give
        // 100 - 13 = 87, and seven items with lastPage 1 give 7.
        count = if (count >= pageSize)
            (lastPage * pageSize)
        else {
            if (lastPage > 1) {
                count = (lastPage * pageSize) - (pageSize - count)
                count
            } else count
        }

        return FormsResponse(
            total_pages = lastPage,
            total_count = count,
            forms = list
        )
    }

    override fun convertFromDisk(diskData: FormsResponse?) = FormsResponse()


}
