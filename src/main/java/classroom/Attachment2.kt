/*
 * Holds one attachment as Gson maps it from JSON, with mutable nullable fields except the
 * non-nullable flagged Boolean.
 */
package classroom

import com.google.gson.annotations.SerializedName

data class Attachment2(
    @SerializedName("id") var id: String?,
    @SerializedName("fileName") var fileName: String?,
    @SerializedName("url") var url: String?,
    @SerializedName("mimeType") var mimeType: String?,
    @SerializedName("altText")  var altText: String?,
    @SerializedName("is_flagged") var flagged: Boolean
) {
    /**
     * The label reads AttachmentDTO and isFlagged, not the class or property names.
     */
    override fun toString(): String =
        "AttachmentDTO(id=$id, fileName=$fileName, url=$url, mimeType=$mimeType, altText=$altText, isFlagged=$flagged)"
}
