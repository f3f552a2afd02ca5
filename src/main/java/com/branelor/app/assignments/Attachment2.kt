package com.branelor.app.assignments

import android.os.Parcel
import android.os.Parcelable

/**
 * An attachment of an assignment or of a submission, as the assignment screens show it: an
 * uploaded file or a link (mime type [AttachmentType.LINK]). [status] is the upload state
 * ([STATUS_UPLOADED] for a draft upload that is not turned in yet).
 */
data class Attachment2(
    val id: String? = null,
    val fileName: String? = null,
    val publicUrl: String? = null,
    val mimeType: String? = null,
    val isFlagged: Boolean = false,
    val status: Int = STATUS_SUBMITTED,
    val isSubmitted: Boolean = true
) : Parcelable {
    val url: String get() = publicUrl ?: ""
    val name: String get() = fileName ?: ""
    val type: String get() = mimeType ?: ""
    val itemType: AssignmentItemType
        get() = if (mimeType == AttachmentType.LINK.name) AssignmentItemType.LINK else AssignmentItemType.DOCUMENT

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(fileName)
        out.writeString(publicUrl)
        out.writeString(mimeType)
        out.writeInt(if (isFlagged) 1 else 0)
        out.writeInt(status)
        out.writeInt(if (isSubmitted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Attachment2> {
        const val STATUS_SUBMITTED = 0
        const val STATUS_UPLOADED = 2

        override fun createFromParcel(parcel: Parcel): Attachment2 = Attachment2(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Attachment2?> = arrayOfNulls(size)
    }
}
