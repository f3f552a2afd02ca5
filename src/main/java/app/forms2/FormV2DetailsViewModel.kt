package app.forms2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.flow.collectFlow
import app.forms.BrandResource
import app.forms.FormV2Repository
import app.forms.FormsDependencies
import app.forms.model.Brand
import app.forms.ui.Question
import app.organization.OrganizationRepository
import app.core.Event as Resource
import com.branelor.data.Resource as Resource2
import app.ui.NavigationViewModel
import com.branelor.app.extensions.isNotNullOrEmpty
import com.branelor.app.extensions.isValid
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Each MutableLiveData is paired with a read-only getter returning the same object.
 */
class FormV2DetailsViewModel(
    organizationRepository: OrganizationRepository,
    val repository: FormV2Repository,
    val mapper: QuestionMapper,
    val brandRepository: FormsDependencies,
) : NavigationViewModel() {

    /**
     * Plain vars, not LiveData, so changes to form or initialized notify no observer.
     */
    var form: FormV2? = null
    var initialized = false

    init {
        // Only organizations with a valid id pass through
        kotlinx.coroutines.flow.x(organizationRepository.organizationFlow)
            .filter { it.id.isValid() }
            .collectFlow()
    }

    val requiredQuestionEvent = MutableLiveData<Resource<RequiredQuestion>>()
    val requiredQuestionEventLive: LiveData<Resource<RequiredQuestion>> get() = requiredQuestionEvent

    init {
        MutableLiveData(ArrayList<Any>())
    }

    val questions = MutableLiveData<List<Question>>()
    val questionsLive: LiveData<List<Question>> get() = questions

    val requiredQuestions = MutableLiveData<List<RequiredQuestion>>()
    val requiredQuestionsLive: LiveData<List<RequiredQuestion>> get() = requiredQuestions

    val navigateEvent = MutableLiveData<Resource<Boolean>>()
    val navigateEventLive: LiveData<Resource<Boolean>> get() = navigateEvent

    val successEvent = MutableLiveData<Resource<Boolean>>()
    val successEventLive: LiveData<Resource<Boolean>> get() = successEvent

    val isLoading = MutableLiveData<Boolean>()
    val isLoadingLive: LiveData<Boolean> get() = isLoading

    val isSubmitting = MutableLiveData<Boolean>()
    val isSubmittingLive: LiveData<Boolean> get() = isSubmitting

    val isEmpty = MutableLiveData<Boolean>()
    val isEmptyLive: LiveData<Boolean> get() = isEmpty

    val backEvent = MutableLiveData<Resource<Boolean>>()
    val backEventLive: LiveData<Resource<Boolean>> get() = backEvent

    val brand = MutableLiveData<Brand>()
    val brandLive: LiveData<Brand> get() = brand

    fun postBackEvent(confirmation: Boolean) {
        backEvent.k(Resource(confirmation))
    }

    fun getBrand(brandId: String) {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled; every success emission replaces
            // brand.
            BrandResource(brandRepository, brandId).flow.collect { resource ->
                if (resource is Resource2.ResourceSuccess) {
                    // Throws ClassCastException if the success data is not a Brand.
                    val brandData = resource.data as Brand
                    brand.k(brandData)
                    // isLoading is set true only when a logo exists; nothing here sets it back to
                    // false.
                    if (brandData.logo.isNotNullOrEmpty()) {
                        isLoading.k(true)
                    }
                }
            }
        }
    }

    data class RequiredQuestion(
        val questionUI: Question,
        val index: Int
    )

    // Combines the latest brand and questions into a single value
    val mediator = object : MediatorLiveData<Pair<Brand?, List<Question>?>>() {

        /**
         * The last value of each source is cached so either update emits a full pair; the half
         * whose source has not emitted yet is null.
         */
        var currentBrand: Brand? = null
        var currentQuestions: List<Question>? = null

        init {
            // MediatorLiveData observes its sources only while it has an active observer, so no
            // pairs are produced before the mediator is observed.
            addSource(brandLive) {
                currentBrand = it
                k(Pair(currentBrand, currentQuestions))
            }
            addSource(questionsLive) {
                currentQuestions = it
                k(Pair(currentBrand, currentQuestions))
            }
        }
    }
}
