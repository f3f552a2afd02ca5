package app.forms

import com.branelor.media.forms_v2.provider.domain.models.FormV2

/** One page of the school's v2 forms with the paging totals. */
data class FormsResponse(
    val total_pages: Int = 0,
    val total_count: Int = 0,
    val forms: List<FormV2> = emptyList()
)
