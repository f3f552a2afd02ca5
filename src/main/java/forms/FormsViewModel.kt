/*
 * For each organization emitted, fetches every page of its v2 forms in order, keeps the whole list
 * and publishes it filtered by the current query. A newer organization cancels a load still
 * running. search only changes the query and filters the kept list again without loading. openForm
 * asks for navigation to the form's details.
 */
package forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.forms.FormV2Repository
import app.ui.NavigationViewModel
import com.branelor.data.Resource
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import home.FormV2DetailsAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The v2 forms of the current school, read page by page; the search query narrows them by name,
 * and a chosen form opens its details.
 */
class FormsViewModel(
    private val repository: FormV2Repository,
    private val organizationRepository: OrganizationRepository
) : NavigationViewModel() {

    private var allForms: List<FormV2> = emptyList()
    private var query: String = ""

    private val mutableForms = MutableLiveData<List<FormV2>>()
    val forms: LiveData<List<FormV2>> = mutableForms

    init {
        viewModelScope.launch {
            organizationRepository.currentOrganization.filterNotNull().collectLatest { school ->
                val loaded = mutableListOf<FormV2>()
                var page = 1
                do {
                    // Waits for the first non-loading result of each page; a failure ends paging
                    // but still publishes the pages loaded so far.
                    val result = repository.provideFormsPage(PAGE_SIZE, page, school.id.toString())
                        .first { it !is Resource.LoadingResource }
                    val data = (result as? Resource.ResourceSuccess)?.data ?: break
                    loaded += data.forms
                    page++
                } while (page <= data.total_pages)
                allForms = loaded
                publish()
            }
        }
    }

    fun search(text: String?) {
        query = text.orEmpty().trim()
        publish()
    }

    fun openForm(form: FormV2) = navigate(FormV2DetailsAction(form))

    private fun publish() {
        // Matches anywhere in the name, ignoring case; a form without a name never matches a
        // non-empty query.
        mutableForms.value = if (query.isEmpty()) allForms else allForms.filter { it.name.orEmpty().contains(query, ignoreCase = true) }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
