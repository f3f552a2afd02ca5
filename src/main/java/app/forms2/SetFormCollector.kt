/*
 * Receives the form-details flow and turns each successful, non-empty list of fetched elements
 * into question UI items on the view model. Each element's type string picks the question class.
 * Choice types are also split by their choice count, with four as the limit, and by the
 * multiSelect flag. After any success, a form with no brandId triggers a back event.
 */
package app.forms2

import com.branelor.data.Resource
import com.branelor.data.Resource.ResourceSuccess as SuccessResource
import app.forms2.elements.FormV2Element
import app.forms2.models.Question.ChoiceQuestion
import app.forms2.models.Question.DateTimeQuestion
import app.forms2.models.Question.DropdownItem
import app.forms2.models.Question.EmailQuestion
import app.forms2.models.Question.MultipleOptionQuestion
import app.forms2.models.Question.MultipleSelectionQuestion
import app.forms2.models.Question.PhoneNumberQuestion
import app.forms2.models.Question.ScaleQuestion
import app.forms2.models.Question.SingleOptionQuestion
import com.branelor.app.extensions.isValidLength
import com.branelor.app.extensions.orZero
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.flow.FlowCollector

class SetFormCollector(
    private val form: FormV2,
    private val vm: FormV2DetailsViewModel
) : FlowCollector<Resource<List<FormV2Element>>> {

        /**
         * Only SuccessResource emissions set the questions; an error only ends loading, and any
         * other resource kind leaves the questions unchanged.
         */
        override suspend fun emit(resource: Resource<List<FormV2Element>>) {
            if (resource is SuccessResource) {

                val data = resource.data
                // A null or empty list leaves the current questions as they are, but the brandId
                // check below still runs.
                if (!data.isNullOrEmpty()) {
                // convert fetched questions into form-question UI items
                vm.questions.setValue(data.map { fe ->
                    val id = fe.id.toInt()
                    val label = fe.label
                    val description = fe.description
                    val required = fe.required
                    // Unknown types fall back to a DropdownItem with the raw maxLength, while
                    // SHORT_ANSWER replaces a length that fails isValidLength with 100.
                    when (fe.type) {
                        "EMAIL" -> EmailQuestion(
                            id = id,
                            maxLength = fe.maxLength,
                            title = label,
                            description = description,
                            required = required
                        )
                        "PHONE_NUMBER" -> PhoneNumberQuestion(
                            id = id,
                            maxLength = fe.maxLength,
                            title = label,
                            description = description,
                            required = required
                        )
                        "SINGLE_CHOICE" -> {
                            // Missing choices give an empty option list, and a null size counts as
                            // zero, so such a question becomes a ChoiceQuestion.
                            val ops = fe.choices?.let { vm.mapper.mapElementChoices(it) } ?: emptyList()
                            // more than four choices become a SingleOptionQuestion
                            if (fe.choices?.size.orZero() > 4) {
                                SingleOptionQuestion(
                                    id = id,
                                    title = label,
                                    description = description,
                                    options = ops,
                                    required = required
                                )
                            } else {
                                ChoiceQuestion(
                                    id = id,
                                    title = label,
                                    description = description,
                                    options = ops,
                                    required = required
                                )
                            }
                        }
                        "MULTIPLE_CHOICE" -> {
                            val ops = fe.choices?.let { vm.mapper.mapElementChoices(it) } ?: emptyList()
                            // Only a single-select question with at most four choices becomes a
                            // MultipleSelectionQuestion. For example, 3 choices with multiSelect
                            // false go there, while 3 choices with multiSelect true, or 5 choices
                            // with it false, become a MultipleOptionQuestion.
                            if (!fe.multiSelect && fe.choices?.size.orZero() <= 4) {
                                MultipleSelectionQuestion(
                                    id = id,
                                    title = label,
                                    description = description,
                                    options = ops,
                                    required = required
                                )
                            } else {
                                MultipleOptionQuestion(
                                    id = id,
                                    title = label,
                                    description = description,
                                    options = ops,
                                    required = required
                                )
                            }
                        }
                        "SHORT_ANSWER" -> DropdownItem(
                            id = id,
                            maxLength = fe.maxLength.takeIf { it.isValidLength() } ?: 100,
                            titleText = label,
                            description = description,
                            required = required
                        )
                        "SCALE" -> {
                            val minLabel = fe.minLabel ?: ""
                            val maxLabel = fe.maxLabel ?: ""
                            // A missing default value becomes 0.
                            val defaultValue = fe.defaultValue?.toInt() ?: 0
                            // Scale options take the raw choices, unlike the choice types, whose
                            // choices go through the mapper.
                            val options = fe.choices ?: emptyList()
                            ScaleQuestion(
                                id = id,
                                title = label,
                                description = description,
                                required = required,
                                minLabel = minLabel,
                                maxLabel = maxLabel,
                                default = defaultValue,
                                options = options
                            )
                        }
                        "DATE_TIME" -> {
                            // Without a format the question is treated as full date and time. On
                            // submit, any format other than "date" or "time" sends the date, time
                            // and zone together.
                            val format: String = fe.format
                                ?: "date_time"
                            DateTimeQuestion(
                                id = id,
                                title = label,
                                description = description,
                                format = format,
                                required = required
                            )
                        }
                        else -> DropdownItem(
                            id = id,
                            maxLength = fe.maxLength,
                            titleText = label,
                            description = description,
                            required = required
                        )
                    }
                })
                }
                // Runs after every success, including empty data; a form with a null or empty
                // brandId posts a back event with false.
                if (form.brandId.isNullOrEmpty())
                    vm.postBackEvent(false)
            } else if (resource is Resource.ErrorResource) {
                vm.setLoading(false)
            }
        }
}
