package pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ui.NavigationViewModel
import com.branelor.data.Resource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import organization.OrganizationRepository
import organizations.SectionType
import pagesmodel.PageTabItem

/**
 * The pages of the current school's pages section (the one opened from the menu, else the first):
 * loaded when the section is known, one tab each; the selected tab's page is shown.
 */
class PagesViewModel(
    val pagesRepository: PagesRepository,
    organizationRepository: OrganizationRepository
) : NavigationViewModel() {

    val pagesResult = MutableLiveData<Resource<List<PageTabItem>>>()

    /** The loaded pages; a failed or running load gives none. */
    val tabs: LiveData<List<PageTabItem>> = pagesResult.map { (it as? Resource.ResourceSuccess)?.data.orEmpty() }

    private val selectedPosition = MutableLiveData(0)

    /** The page of the selected tab (the first after each load). */
    val selectedPage: LiveData<PageTabItem> = MediatorLiveData<PageTabItem>().apply {
        fun update() {
            tabs.value?.getOrNull(selectedPosition.value ?: 0)?.let { value = it }
        }
        addSource(tabs) { update() }
        addSource(selectedPosition) { update() }
    }

    init {
        combine(organizationRepository.currentOrganization, organizationRepository.sectionToOpen) { organization, opened ->
            opened?.takeIf { it.type == SectionType.PAGES } ?: organization?.sections?.firstOrNull { it.type == SectionType.PAGES }
        }.filterNotNull().distinctUntilChanged { old, new -> old.id == new.id }.onEach {
            pagesRepository.sectionId = it.id
            selectedPosition.value = 0
            PagesNetworkResource(pagesRepository).flow.collect { result -> pagesResult.value = result }
        }.launchIn(viewModelScope)
    }

    fun selectTab(position: Int) {
        if (selectedPosition.value != position) selectedPosition.value = position
    }
}
