package app.attachments.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A file attached to a chat message, as the thread and the thread attachments screen show it.
 * [size] is the shown size text; [downloaded] is set once the file was saved; [isDisabled] blocks
 * taps (a file still uploading).
 */
data class Attachment2(
    val id: String = "",
    val url: String = "",
    @JvmField val name: String = "",
    val mimeType: String = "",
    val date: String = "",
    val isFlagged: Boolean = false,
    @JvmField val size: String = "",
    @JvmField val downloaded: Boolean = false,
    val isDisabled: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment2> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Attachment2
            override fun newArray(size: Int) = arrayOfNulls<Attachment2>(size)
        }
    }
}
