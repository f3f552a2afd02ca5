package filtersbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.chip.ChipGroup

/** Binding of `filters_bottom_sheet`: the title and the group of filter chips. */
class FiltersBottomSheetBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val titleText: TextView = view(R.id.titleText)
    val cgFilters: ChipGroup = view(R.id.cgFilters)

    init {
        attach()
    }
}
