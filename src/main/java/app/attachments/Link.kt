/*
 * Wraps a URL string as a Parcelable: writeToParcel stores only the string, and the CREATOR
 * companion, which delegates to LinkCreator, reads it back in the same order.
 */
package app.attachments

import android.os.Parcel
import android.os.Parcelable

data class Link(val url: String) : Parcelable {
    constructor() : this("")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    class LinkCreator : Parcelable.Creator<Link> {

        override fun createFromParcel(parcel: Parcel): Link {
            // Throws if the parcel held a null string.
            return Link(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }

    }

    companion object CREATOR : Parcelable.Creator<Link> by LinkCreator()

}
