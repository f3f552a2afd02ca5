package attachmentmodel

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of an expandable attachment list: a file or, of [type] [LINK], a web link. [label] says
 * what it is (read out for the icon), [title] is the file's name or the link's address.
 */
data class Attachment2(
    val label: String = "",
    val title: String = "",
    val type: Int = FILE,
    val url: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(title)
        out.writeInt(type)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Attachment2> {
        const val FILE = 0
        const val LINK = 1

        override fun createFromParcel(parcel: Parcel): Attachment2 =
            Attachment2(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<Attachment2?> = arrayOfNulls(size)
    }
}
