/*
 * Carries a teacher's id, name parts, avatar URL and user id as a Parcelable whose five strings
 * are written and read by hand in one fixed order.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TeacherUI(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val userId: String = "",
) : Parcelable {
    /**
     * Joins the two parts with one space, so an empty lastName leaves a trailing space: "Sam" and
     * "" give "Sam ".
     */
    val fullName get() = String.format("%s %s", firstName, lastName)
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(avatarUrl)
        out.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the strings in the order writeToParcel writes them, so reordering either side swaps
     * fields. Each !! throws if a slot reads back null.
     */
    companion object CREATOR : Parcelable.Creator<TeacherUI> {
        override fun createFromParcel(parcel: Parcel): TeacherUI =
            TeacherUI(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<TeacherUI?> {
            return arrayOfNulls(size)
        }
    }
}
