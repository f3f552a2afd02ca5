/*
 * Holds one page of stream entries together with the tokens that fetch the neighbouring pages and
 * the paging details.
 */
package classroom

import com.google.gson.annotations.SerializedName
import paging.PageInfo

data class StreamList(
    @SerializedName("streamObjects") val streamObjects: List<Stream>? = null,
    @SerializedName("nextPageToken") val nextPageToken: String? = null,
    @SerializedName("previousPageToken") val previousPageToken: String? = null,
    @SerializedName(value = "page_info", alternate = ["pageInfo"]) val pageInfo: PageInfo? = null
) {
    /**
     * The label reads streamList and meta for the streamObjects and pageInfo values.
     */
    override fun toString(): String =
        "StreamListDTO(streamList=$streamObjects, nextPageToken=$nextPageToken, " +
            "previousPageToken=$previousPageToken, meta=$pageInfo)"
}
