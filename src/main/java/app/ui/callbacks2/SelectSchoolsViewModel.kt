/*
 * Turns the repository's school flows into LiveData for the screen and forwards each follow toggle
 * straight to the repository, keeping no list of its own.
 */
package app.ui.callbacks2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.data.local.SharedPreferencesManager
import app.data.models.TimestampedValue
import app.strings.SchoolsLabel
import app.ui.NavigationViewModel
import organization.OrganizationRepository

/** All schools of the client, to pick the ones to follow; the choice is stored at once. */
class SelectSchoolsViewModel(
    private val organizationRepository: OrganizationRepository,
    val preferencesStore: SharedPreferencesManager,
    private val schoolsLabel: SchoolsLabel,
) : NavigationViewModel() {

    val title: String get() = schoolsLabel.schoolsLabel

    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    val schools: LiveData<List<TimestampedValue>> = organizationRepository.allSchoolsFlow.asLiveData()

    val followedSchools: LiveData<List<TimestampedValue>> = organizationRepository.followedSchoolsFlow.asLiveData()

    /**
     * followedSchools changes only when the repository's flow emits the new choice.
     */
    fun setFollowed(school: TimestampedValue, followed: Boolean) {
        organizationRepository.setFollowed(school, followed)
    }
}
