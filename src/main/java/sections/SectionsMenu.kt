package sections

import models.FormsUiState

/** A school's sections menu: its entries in order (n_2 kind 6 lists them in the sections menu). */
data class SectionsMenu(val sections: List<FormsUiState>)
