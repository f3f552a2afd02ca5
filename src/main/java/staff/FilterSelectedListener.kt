package staff

import com.branelor.app.ui.SelectableItem
import com.branelor.media.staff.ui.StaffFragment

/** A filter picked in the staff filter sheet: the screen applies it (and marks the filter item). */
class FilterSelectedListener(
    private val fragment: StaffFragment,
) : (SelectableItem) -> Unit {
    override fun invoke(item: SelectableItem) {
        fragment.viewModel.pickedFilter.value = item
    }
}
