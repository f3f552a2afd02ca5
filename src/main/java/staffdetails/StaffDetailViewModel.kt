package staffdetails

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.minidokaid.R
import staff.StaffMember

/**
 * A staff member's details: the member, the school's name, and the contact actions (keyed by the
 * string id of their label: website, call, e-mail). A tapped action becomes the intent to launch,
 * which the sheet starts (a call only with the call permission) and then clears.
 */
class StaffDetailViewModel : ViewModel() {

    val selectedDistrict = MutableLiveData<String?>()
    val selectedStaffMember = MutableLiveData<StaffMember?>()
    val contactActions = MutableLiveData<Map<Int, String>>(emptyMap())

    /** The intent of the tapped action; also read as [pendingLaunch] and [eventHandler]. */
    val launchIntent = MutableLiveData<Intent?>()
    val pendingLaunch: MutableLiveData<Intent?> get() = launchIntent
    val eventHandler: MutableLiveData<Intent?> get() = launchIntent

    /** The actions in a fixed order: website, call, e-mail. */
    fun actions(): List<Pair<Int, String>> =
        ACTION_ORDER.mapNotNull { label -> contactActions.value?.get(label)?.let { label to it } }

    fun onActionClicked(label: Int, value: String) {
        launchIntent.value = when (label) {
            R.string.call -> Intent(Intent.ACTION_CALL, Uri.parse("tel:$value"))
            R.string.email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value"))
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(value)).putExtra("url", value)
        }
    }

    companion object {
        private val ACTION_ORDER = listOf(R.string.website, R.string.call, R.string.email)
    }
}
