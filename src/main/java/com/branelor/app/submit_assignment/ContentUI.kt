/*
 * Carries a submission's text and attachments and writes itself to a Parcel, so it can travel
 * inside SubmissionUI between screens. Fields are written and read in one fixed order: id, text,
 * createdAt, updatedAt, submissionId, type, then the attachment list.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable
import com.branelor.app.assignments.Attachment2

/** The content of a submission: the student's text and attachments. */
data class ContentUI(
    val id: String = "",
    val text: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val submissionId: String = "",
    val type: String = "",
    val attachments: List<Attachment2> = emptyList()
) : Parcelable {
    /**
     * Returns text unchanged.
     */
    val content: String get() = text

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeString(createdAt)
        out.writeString(updatedAt)
        out.writeString(submissionId)
        out.writeString(type)
        // Written as a typed list so createFromParcel can rebuild it with Attachment2.CREATOR. It
        // must stay last to match the read order.
        out.writeTypedList(attachments)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentUI> {
        /**
         * Reads in write order. readString gives null only where null was written, and the elvis
         * fallbacks keep every field non-null.
         */
        override fun createFromParcel(parcel: Parcel): ContentUI = ContentUI(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createTypedArrayList(Attachment2.CREATOR) ?: emptyList()
        )

        override fun newArray(size: Int): Array<ContentUI?> = arrayOfNulls(size)
    }
}
