package items

import androidx.annotation.StringRes

/** A participant of a chat in the threads list; [labelRes] names its participant type. */
data class ParticipantItemModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    @StringRes val labelRes: Int
)
