/*
 * Describes a student's submission for the assignment screens and parcels it by hand, so it can be
 * passed as a fragment argument. writeToParcel and createFromParcel must list the fields in the
 * same order. Any field added to one needs the same place in the other.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable

/** A student's submission of an assignment, as the assignment screens show it. */
data class SubmissionUI(
    val id: String = "",
    val assignmentId: String = "",
    val studentId: String = "",
    val state: String = "",
    val isLate: Boolean = false,
    val isTurnedIn: Boolean = false,
    val grade: String = "",
    val score: String = "",
    val comment: String = "",
    val feedback: String = "",
    val turnedInTitle: String = "",
    val turnedInDate: String = "",
    val turnedInTime: String = "",
    val turnedInAt: String = "",
    val status: String = "",
    val content: ContentUI = ContentUI(),
    val avatarUrl: String = "",
    val fullName: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(assignmentId)
        out.writeString(studentId)
        out.writeString(state)
        // Booleans are carried as ints: 1 for true, 0 for false. The reader treats any value other
        // than 1 as false.
        out.writeInt(if (isLate) 1 else 0)
        out.writeInt(if (isTurnedIn) 1 else 0)
        out.writeString(grade)
        out.writeString(score)
        out.writeString(comment)
        out.writeString(feedback)
        out.writeString(turnedInTitle)
        out.writeString(turnedInDate)
        out.writeString(turnedInTime)
        out.writeString(turnedInAt)
        out.writeString(status)
        // The content's fields go inline into this parcel, between status and avatarUrl, with no
        // marker. ContentUI.createFromParcel reads them back at the same point, so moving this
        // line on one side breaks every later read.
        content.writeToParcel(out, flags)
        out.writeString(avatarUrl)
        out.writeString(fullName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubmissionUI> {
        /**
         * Each readString falls back to an empty string, which keeps the non-null fields non-null
         * even if a null was written.
         */
        override fun createFromParcel(parcel: Parcel): SubmissionUI = SubmissionUI(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            ContentUI.createFromParcel(parcel),
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<SubmissionUI?> = arrayOfNulls(size)
    }
}
