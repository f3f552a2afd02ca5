package submissions

import vo.c_2

/**
 * Properties are var, so changing one alters equals and hashCode after insertion into sets.
 */
data class Attachment2 constructor(
    @c_2("id") var id: String? = null,
    @c_2("fileName") var fileName: String? = null,
    @c_2("url") var url: String? = null,
    @c_2("mimeType") var mimeType: String? = null,
    @c_2("altText") var altText: String? = null,
    @c_2("isFlagged") var flagged: Boolean = false,
) {
    override fun toString(): String {
        return "AttachmentDTO(id=$id, fileName=$fileName, url=$url, mimeType=$mimeType, altText=$altText, isFlagged=$flagged)"
    }
}
