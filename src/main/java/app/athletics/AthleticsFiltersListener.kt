package app.athletics

import athletics.TeamSport
import com.branelor.app.ui.SelectableItem
import com.branelor.media.athletics.ui.AthleticsFragment

/** The teams/sports picked in the athletics filter sheet filter the schedule. */
class AthleticsFiltersListener(val fragment: AthleticsFragment) : (List<SelectableItem>) -> Unit {
    override fun invoke(items: List<SelectableItem>) {
        fragment.viewModel.applySubFilters(items.map { TeamSport(it.id, it.title) })
    }
}
