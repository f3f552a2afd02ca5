/*
 * Carries the details sheet's navigation arguments through a Bundle. toBundle writes the school's
 * name and the member under two fixed keys, and fromBundle reads them back under the same keys.
 */
package staffdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import staff.StaffMember

/** The details sheet's arguments: the school's name and the member shown. */
class StaffDetailArgs(
    val selectedDistrict: String?,
    val selectedStaffMember: StaffMember?,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString(SELECTED_DISTRICT, selectedDistrict)
        // StaffMember is Serializable, so the whole member is stored. A null name or member is
        // stored as null and read back as null.
        putSerializable(SELECTED_STAFF_MEMBER, selectedStaffMember)
    }

    companion object {
        const val SELECTED_DISTRICT = "selectedDistrict"
        const val SELECTED_STAFF_MEMBER = "selectedStaffMember"

        /**
         * A missing key reads back as null for either field.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): StaffDetailArgs = StaffDetailArgs(
            bundle.getString(SELECTED_DISTRICT),
            bundle.getSerializable(SELECTED_STAFF_MEMBER) as StaffMember?,
        )
    }
}
