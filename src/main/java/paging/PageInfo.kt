package paging

import com.google.gson.annotations.SerializedName

/** Paging details of a list reply. */
data class PageInfo(
    @SerializedName(value = "total_count", alternate = ["totalCount"]) val totalCount: Int? = null,
    @SerializedName(value = "page_size", alternate = ["pageSize"]) val pageSize: Int? = null
)
