package formsui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.forms.model.SubmitFormResponse
import app.ui.NavigationViewModel
import com.branelor.data.Resource
import com.google.gson.JsonObject
import formmodels.FormModel
import formsdata.FormsRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import organization.OrganizationRepository

/**
 * The form (v1) of the section the user opened: it is loaded once, the screen builds it from its
 * fields, and the answers are sent with an overlay over the form while they travel.
 */
class FormsViewModel(
    private val repository: FormsRepository,
    private val organizationRepository: OrganizationRepository
) : NavigationViewModel() {

    private var sectionId = 0L

    private val mutableForm = MutableLiveData<FormModel>()
    /** The form to build; set once it has loaded. */
    val form: LiveData<FormModel> = mutableForm

    private val mutableSubmitState = MutableLiveData<Resource<SubmitFormResponse>>()
    /** The sending of the answers: loading while they travel, then success or error. */
    val submitState: LiveData<Resource<SubmitFormResponse>> = mutableSubmitState

    /** Fires when the server has taken the answers. */
    val successForm = MutableLiveData<Unit>()
    /** Fires when the answers start on their way. */
    val submitForm = MutableLiveData<Unit>()
    /** Fires when the overlay over the form is to go away (the sending failed). */
    val dismissOverlay = MutableLiveData<Unit>()
    /** Fires when the overlay is to cover the form (the answers are being sent). */
    val showOverlay = MutableLiveData<Unit>()
    /** The address of the form the sections menu opened, when it gives one. */
    val formUrl = MutableLiveData<String?>()

    init {
        viewModelScope.launch {
            val section = organizationRepository.sectionToOpen.filterNotNull().first()
            sectionId = section.id
            repository.form(sectionId).collect { resource ->
                if (resource is Resource.ResourceSuccess) mutableForm.value = resource.data
            }
        }
    }

    /** Sends [answers] (field tag to answer) for the section's form. */
    fun submit(answers: JsonObject) {
        submitForm.value = Unit
        showOverlay.value = Unit
        viewModelScope.launch {
            repository.submit(sectionId, answers).collect { resource ->
                mutableSubmitState.value = resource
                when (resource) {
                    is Resource.ResourceSuccess -> successForm.value = Unit
                    is Resource.ErrorResource -> dismissOverlay.value = Unit
                    else -> {}
                }
            }
        }
    }
}
