package com.branelor.chat.ui.models

import android.os.Parcel
import android.os.Parcelable
import app.attachments.model.Attachment2
import chat.models.MessageType
import java.io.Serializable

/**
 * A message as the thread shows it. [status]: 1 sending, 2 failed, 3 sent. Passed as the "item"
 * navigation argument.
 */
data class MessageUI(
    val id: String,
    val deliveryId: String,
    val chatThreadId: String,
    val createdAt: String,
    val status: Int,
    val isFlagged: Boolean,
    val flagDetails: FlagDetailsUI,
    val content: String,
    val contentTranslation: String = "",
    val isTranslated: Boolean = false,
    val messageAttachments: List<Attachment2> = emptyList(),
    val createdBy: RecipientUI,
    val messageType: MessageType = MessageType.MESSAGE_TYPE_DEFAULT,
    val assignmentUI: AssignmentUI? = null,
    val markAsRead: Boolean = false
) : Parcelable, Serializable {

    /** The text shown: the translation when one is showing. */
    val text: String get() = if (isTranslated) contentTranslation else content

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageUI> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as MessageUI
            override fun newArray(size: Int) = arrayOfNulls<MessageUI>(size)
        }
    }
}
