/*
 * Carries one document's id, name, link, type and folder flag through an Android Parcel, writing
 * and reading each field by hand.
 */
package com.branelor.materials.documents.ui.models

import android.os.Parcel
import android.os.Parcelable

/**
 * What the options sheet, the preview and the download act on: one document or folder.
 */
data class DocumentOptions(
    val id: Long = 0L,
    val name: String = "",
    val url: String = "",
    val mimeType: String? = null,
    val isFolder: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match createFromParcel exactly, and isFolder travels as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(url)
        out.writeString(mimeType)
        out.writeInt(if (isFolder) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DocumentOptions> {
        /**
         * A name or url that reads back as null becomes an empty string, while mimeType stays
         * nullable.
         */
        override fun createFromParcel(parcel: Parcel): DocumentOptions = DocumentOptions(
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<DocumentOptions?> = arrayOfNulls(size)
    }
}
