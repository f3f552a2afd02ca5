/*
 * Drives the form details screen. setForm stores the form and, only on its first call, starts
 * SetFormCoroutine. submitForm checks required answers and either publishes the gaps or starts
 * SubmitFormCoroutine. getBrand collects the brand resource flow and publishes successful brands.
 * The mediator pairs the latest brand with the latest questions so that a single observer receives
 * both.
 */
package app.forms2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.forms.BrandMapper as BrandResource
import app.forms.FormV2Repository
import app.forms.FormsDependencies
import app.forms.Brand
import app.forms2.models.Question
import organization.OrganizationRepository
import app.core.Event as Resource
import com.branelor.data.Resource as Resource2
import app.ui.NavigationViewModel
import com.branelor.app.extensions.isNotNullOrEmpty
import com.branelor.app.extensions.isValid
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class FormV2DetailsViewModel(
    organizationRepository: OrganizationRepository,
    val repository: FormV2Repository,
    val mapper: QuestionMapper,
    val brandRepository: FormsDependencies,
) : NavigationViewModel() {

    /**
     * Replaced on every setForm call, even after loading has already started.
     */
    var form: FormV2? = null
    /**
     * Guard that makes setForm start loading at most once per view model.
     */
    var initialized = false

    init {
        // Only organizations with a valid id pass through
        organizationRepository.currentOrganization.filterNotNull()
            .filter { it.id.isValid() }
            .launchIn(viewModelScope)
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
        backEvent.setValue(Resource(confirmation))
    }

    /**
     * Non-success resources are ignored. isLoading turns true only when the brand has a non-empty
     * logo. Collection lasts until the flow completes or viewModelScope is cancelled.
     */
    fun getBrand(brandId: String) {
        viewModelScope.launch {
            BrandResource(brandRepository, brandId).flow.collect { resource ->
                if (resource is Resource2.ResourceSuccess) {
                    val brandData = resource.data as Brand
                    brand.setValue(brandData)
                    if (brandData.logo.isNotNullOrEmpty()) {
                        isLoading.setValue(true)
                    }
                }
            }
        }
    }

    /**
     * index is the question's position in the questions list at submit time.
     */
    data class RequiredQuestion(
        val questionUI: Question,
        val index: Int
    )

    // Combines the latest brand and questions into a single value
    val mediator = object : MediatorLiveData<Pair<Brand?, List<Question>?>>() {

        /**
         * Each source's last value is kept so that every emission carries both. Either one stays
         * null until its source first emits.
         */
        var currentBrand: Brand? = null
        var currentQuestions: List<Question>? = null

        init {
            addSource(brandLive) {
                currentBrand = it
                setValue(Pair(currentBrand, currentQuestions))
            }
            addSource(questionsLive) {
                currentQuestions = it
                setValue(Pair(currentBrand, currentQuestions))
            }
        }
    }

    /** Set when a description link was opened in the web view. */
    var hasClickedExternalLink = false

    /**
     * Same entries as requiredQuestions from the latest submit, and an empty list when every
     * required question is answered.
     */
    val invalidQuestions = MutableLiveData<List<InvalidQuestion>>()

    /**
     * Set only when a submit finds missing answers; each key holds one question's list position.
     */
    val errorEvent = MutableLiveData<List<QuestionErrorKey>>()
    val errorEventLive: LiveData<List<QuestionErrorKey>> get() = errorEvent

    data class InvalidQuestion(val question: Question, val position: Int)

    data class QuestionErrorKey(val position: Int)

    /** Shows [form] and loads its questions, once. */
    @JvmName("showForm")
    fun setForm(form: FormV2) {
        this.form = form
        if (initialized) return
        initialized = true
        isLoading.value = true
        viewModelScope.launch(block = SetFormCoroutine(this, form))
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /**
     * Sends the answers. A required question without an answer stops it: the rows are marked,
     * the first such question is the one to scroll to, and the screen says why (successEvent).
     */
    fun submitForm() {
        // Does nothing while no questions have been loaded.
        val current = questions.value ?: return
        // Example: [A required unanswered, B optional, C required answered, D required unanswered]
        // gives A at 0 and D at 3. errorEvent then gets keys 0 and 3, and requiredQuestionEvent
        // carries A.
        val missing = current.mapIndexedNotNull { index, question ->
            if (question.required && !question.isAnswered()) RequiredQuestion(question, index) else null
        }
        // Written before the check, so a submit with nothing missing clears the previous marks
        // with empty lists.
        invalidQuestions.value = missing.map { InvalidQuestion(it.questionUI, it.index) }
        requiredQuestions.value = missing
        if (missing.isNotEmpty()) {
            errorEvent.value = missing.map { QuestionErrorKey(it.index) }
            requiredQuestionEvent.value = Resource(missing.first())
            successEvent.value = Resource(true)
            return
        }
        // Reached only when every required question is answered.
        viewModelScope.launch(block = SubmitFormCoroutine(this))
    }
}
