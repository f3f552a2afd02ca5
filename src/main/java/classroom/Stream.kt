/*
 * Models one stream entry from JSON, linking it to a class, district and term, with its poster and
 * optional translation nested as their own types; StreamList carries these in its streamObjects
 * list.
 */
package classroom

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class Stream(
    @SerializedName("id") val id: String? = null,
    @SerializedName("streamType") val streamType: String? = null,
    @SerializedName("message") val message: JsonElement? = null,
    @SerializedName("streamObjectId") val streamObjectId: String? = null,
    @SerializedName("classId") val classId: String? = null,
    @SerializedName("districtId") val districtId: String? = null,
    @SerializedName("postedBy") val postedBy: PostedBy? = null,
    @SerializedName("termId") val termId: String? = null,
    @SerializedName("translated") val translated: TranslatedContent? = null
) {
    /**
     * The label reads StreamDTO and translatedContentDTO, not the class and property names.
     */
    override fun toString(): String =
        "StreamDTO(id=$id, streamType=$streamType, message=$message, streamObjectId=$streamObjectId, " +
            "classId=$classId, districtId=$districtId, postedBy=$postedBy, termId=$termId, " +
            "translatedContentDTO=$translated)"
}
