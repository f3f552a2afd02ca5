package models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * An attachment of a message as its row in the thread shows it: an image or a document, sent by
 * the user ([isMine]) or received. [downloadUri] is where the file is fetched from.
 */
data class Attachment(
    val id: String = "",
    val type: Type = Type.DOCUMENT,
    val isMine: Boolean = false,
    @JvmField val name: String = "",
    @JvmField val url: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    @JvmField val timestamp: String = "",
    @JvmField val subtitle: String = "",
    @JvmField val visible: Boolean = false
) : Parcelable, Serializable {

    enum class Type { UNKNOWN, DOCUMENT, IMAGE }

    val downloadUri: String get() = url

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Attachment
            override fun newArray(size: Int) = arrayOfNulls<Attachment>(size)
        }
    }
}
