package newsstate

/** The news list's remembered state: the id of the article opened last. */
data class FormsUiState(val selectedId: Long?)
