/*
 * Holds one attachment for MessageSubmissionHistory; fields are mutable and nullable except
 * flagged, which Gson reads from the isFlagged key and defaults to false.
 */
package submissions

import com.google.gson.annotations.SerializedName

data class Attachment2 constructor(
    @SerializedName("id") var id: String? = null,
    @SerializedName("fileName") var fileName: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("mimeType") var mimeType: String? = null,
    @SerializedName("altText") var altText: String? = null,
    @SerializedName("isFlagged") var flagged: Boolean = false,
) {
    /**
     * Labels output AttachmentDTO and prints flagged as isFlagged.
     */
    override fun toString(): String {
        return "AttachmentDTO(id=$id, fileName=$fileName, url=$url, mimeType=$mimeType, altText=$altText, isFlagged=$flagged)"
    }
}
