package classroom

import com.google.gson.annotations.SerializedName

/** The translated text of a stream post, as the server sends it beside the original. */
data class TranslatedContent(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("instructions") val instructions: String? = null,
    @SerializedName("language") val language: String? = null
)
