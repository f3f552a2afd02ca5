/*
 * Holds an attachment's ids, URLs, name, MIME type and two flags. It parcels itself in declaration
 * order so it can be passed between screens.
 */
package com.branelor.attachments.provider.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * An uploaded (or already submitted) file: what the picker hands back to chat and assignments.
 */
data class Attachment(
    val id: String? = null,
    val url: String? = null,
    val public_url: String? = null,
    val fileName: String? = null,
    val mime_type: String? = null,
    val isFlagged: Boolean = false,
    val isSubmitted: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeString(public_url)
        out.writeString(fileName)
        out.writeString(mime_type)
        // Booleans are carried as 1 or 0, and reading treats only 1 as true.
        out.writeInt(if (isFlagged) 1 else 0)
        out.writeInt(if (isSubmitted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        /**
         * The reads follow the write order exactly. Nullable strings pass through as written, null
         * included.
         */
        override fun createFromParcel(parcel: Parcel): Attachment = Attachment(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readInt() == 1, parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
    }
}
