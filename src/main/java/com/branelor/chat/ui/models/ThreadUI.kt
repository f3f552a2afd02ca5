package com.branelor.chat.ui.models

import android.os.Parcel
import android.os.Parcelable
import app.chat.ui.model.ParticipantUI
import java.io.Serializable

/**
 * A chat thread as the screens show it: its id and the other participants. Passed between screens
 * as the "thread" navigation argument.
 */
data class ThreadUI(
    val id: String,
    val participants: List<ParticipantUI>
) : Parcelable, Serializable {

    /** Three or more people in the thread (the user included) make a group chat. */
    val isGroupChat: Boolean get() = participants.size >= 2

    fun threadName(): String = participants.joinToString { "${it.firstName} ${it.lastName}" }

    /** The role label of the participant of a one-to-one thread. */
    fun participantRole(): Int? = participants.firstOrNull()?.role

    fun getWards(): String? = participants.firstOrNull()?.wards

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreadUI> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as ThreadUI
            override fun newArray(size: Int) = arrayOfNulls<ThreadUI>(size)
        }
    }
}
