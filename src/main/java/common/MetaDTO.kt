package common

import com.google.gson.annotations.SerializedName

/** Paging figures sent with a list. */
data class MetaDTO(
    @SerializedName("current_page") val currentPage: Int? = null,
    @SerializedName("next_page") val nextPage: Int? = null,
    @SerializedName("total_pages") val totalPages: Int? = null,
    @SerializedName("total_count") val totalCount: Int? = null
)
