package staff

import com.branelor.media.staff.ui.StaffFragment

/** The staff filter sheet was cleared: the whole directory shows again. */
class FilterClearedListener(
    private val fragment: StaffFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.pickedFilter.value = null
    }
}
