/*
 * Exposes the followed schools from the organization repository as LiveData, starts a refresh on
 * request, and passes a chosen school back to that repository.
 */
package schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.local.SharedPreferencesManager
import app.data.models.TimestampedValue
import app.strings.SchoolsLabel
import app.ui.NavigationViewModel
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/** The schools the user follows; choosing one makes it the current school. */
class SchoolsMenuViewModel(
    private val organizationRepository: OrganizationRepository,
    val preferencesStore: SharedPreferencesManager,
    private val schoolsLabel: SchoolsLabel,
) : NavigationViewModel() {

    /**
     * Read from the label source on every access, not stored.
     */
    val title: String get() = schoolsLabel.schoolsLabel

    val appPreferences: SharedPreferencesManager get() = preferencesStore

    /**
     * asLiveData collects the repository flow only while this LiveData has active observers.
     */
    val schools: LiveData<List<TimestampedValue>> = organizationRepository.followedSchoolsFlow.asLiveData()

    /**
     * Runs in viewModelScope, so a refresh still in progress is cancelled when the view model is
     * cleared; this call returns at once.
     */
    fun loadSchools() {
        viewModelScope.launch { organizationRepository.refreshSchools() }
    }

    fun selectSchool(school: TimestampedValue) {
        organizationRepository.selectSchool(school)
    }
}
