package classroom

import com.google.gson.annotations.SerializedName

/** Body of `POST v1/streams/{streamId}/translate`: the language to translate the post into. */
data class TranslateRequest(
    @SerializedName("language") val language: String
)
