package app.chat.ui.model

import androidx.annotation.StringRes
import java.io.Serializable

/** A participant of a thread as the thread header shows it. */
data class ParticipantUI(
    val id: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    @StringRes val role: Int,
    val wards: String = ""
) : Serializable
