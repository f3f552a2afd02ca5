package app.attachments2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.Serializable

/**
 * An image in the image editor: its remote [url] or, once picked or cropped on the device, its
 * local [uri] and [file] (the edited image), the [label] and the alt text [altDescription] that the
 * user gives it, its [index] in the list and whether it is the selected one. The editor returns
 * the list under the extra "images".
 */
data class Attachment2(
    var id: String = "",
    var url: String = "",
    var label: String = "",
    var altDescription: String = "",
    var index: Int = 0,
    var isSelected: Boolean = false,
    val isEditable: Boolean = true,
    var file: File? = null,
    private var uriText: String? = null
) : Parcelable, Serializable {

    /** The picked or taken photo; [Uri.EMPTY] for an image that is only at its [url]. */
    var uri: Uri
        get() = uriText?.let(Uri::parse) ?: Uri.EMPTY
        set(value) {
            uriText = value.toString()
        }

    val position: Int get() = index

    /** The image as edited on the device, if any (then it loads from [imageUri]). */
    val editedImage: File? get() = file

    val imageUri: Uri? get() = uriText?.let(Uri::parse)

    val imageUrl: String get() = url

    /** The text shown under the image. */
    val caption: String get() = altDescription

    /** The image's source: its id, else its remote url. */
    fun key(): String = id.ifEmpty { url }

    /** The image in the list: its source and its place. */
    fun identifier(): String = "${key()}#$index"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment2> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Attachment2
            override fun newArray(size: Int) = arrayOfNulls<Attachment2>(size)
        }
    }
}
