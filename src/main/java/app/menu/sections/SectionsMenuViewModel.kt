/*
 * Works out whether the current school has forms and turns that into menu state. A forms page is
 * collected inside a liveData builder that emits a boolean, stores it in shared preferences and
 * keeps the menu-visible forms. menuItems merges this with the filtered school flow through two
 * observers.
 */
package app.menu.sections

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.data.models.TimestampedValue
import organization.OrganizationRepository
import com.branelor.data.Resource.ResourceSuccess
import app.data.local.SharedPreferencesManager
import app.forms.FormMapper
import app.forms.FormV2Repository
import app.forms.FormsPageMapper
import app.ui.NavigationViewModel
import models.FormsUiState
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

class SectionsMenuViewModel(
    private val organizationRepository: OrganizationRepository,
    private val formsRepository: FormV2Repository,
    private val mapper: FormMapper,
    private val sharedPreferencesManager: SharedPreferencesManager
) : NavigationViewModel() {
    val preferences: SharedPreferencesManager get() = sharedPreferencesManager

    /**
     * School values with a timestamp of zero or less are dropped before any observer sees them.
     */
    val schoolHasFormsFlow = organizationRepository.currentSchoolFlow
        .filter { it.timestamp > 0L }
        .asLiveData()

    var visibleForms: List<FormV2>? = null

    /** Emits `true` if a School has forms and false otherwise */
    val schoolHasFormsUpdates = liveData(timeoutInMs = 5000L) {
        // Under liveData with a 5000 ms timeout, this collection is cancelled once observers stay
        // inactive that long and runs again when observed.
        val formsPageMapper = FormsPageMapper(formsRepository, 1, 1, "")
        formsPageMapper.flow
            .collectLatest {
                when (it) {
                    is ResourceSuccess -> {
                        // Set only on success; null until one arrives.
                        visibleForms = it.data.forms.filter { it.schoolAppMenuVisibility == true }
                        // hasForms counts every returned form, not only the menu-visible ones kept
                        // in visibleForms.
                        val hasForms = it.data.forms.isNotEmpty()
                        emit(hasForms)
                        sharedPreferencesManager.putBoolean("school_has_forms_data", hasForms)
                    }
                    else -> {
                        // Any non-success resource reports false and overwrites the stored flag.
                        emit(false)
                        sharedPreferencesManager.putBoolean("school_has_forms_data", false)
                    }
                }
            }
    }

    /**
     * Each source has its own observer, given this mediator and the view model, so either stream
     * can update the menu state.
     */
    val menuItems = MediatorLiveData<SchoolFormsState?>().apply {
        addSource(schoolHasFormsFlow, SchoolFormsObserver(this, this@SectionsMenuViewModel))
        addSource(schoolHasFormsUpdates, FormsListObserver(this, this@SectionsMenuViewModel))
    }

    private val mutableNavigationEvents = MutableLiveData<Any>()
    val navigationEvents = mutableNavigationEvents

    /** A tapped row's section becomes the selected one, which MainActivity opens. */
    fun openSection(section: FormsUiState) = organizationRepository.selectSection(section.id)
}
