package imagepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * An image the picker returns (extra "images").
 */
data class Image(val uri: Uri, val name: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image =
            Image(parcel.readParcelable(Uri::class.java.classLoader)!!, parcel.readString() ?: "")

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
