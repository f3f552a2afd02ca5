package classroom

import com.google.gson.annotations.SerializedName

/** Reply of `POST v1/streams/{streamId}/translate`. */
data class TranslateResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("translated") val translated: TranslatedContent? = null
)
