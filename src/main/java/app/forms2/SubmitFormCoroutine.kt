/*
 * Builds the answer list from the view model's current questions and submits it. Each answered
 * question yields answers by its type: text for free-form, email and phone questions, option ids
 * for choice, multi-select and scale questions, and a formatted string for date-time questions.
 * The answers are wrapped in a SubmitFormBody and sent under the form's uniqueId, and the result
 * is handed to SubmitFormCollector.
 */
package app.forms2

import app.forms2.models.Question.ChoiceQuestion
import app.forms2.models.Question.DateTimeQuestion
import app.forms2.models.Question.DropdownItem
import app.forms2.models.Question.EmailQuestion
import app.forms2.models.Question.MultipleOptionQuestion
import app.forms2.models.Question.MultipleSelectionQuestion
import app.forms2.models.Question.PhoneNumberQuestion
import app.forms2.models.Question.ScaleQuestion
import app.forms2.models.Question.SingleOptionQuestion
import com.branelor.media.forms_v2.provider.repository.models.Answer
import com.branelor.media.forms_v2.provider.repository.models.Attributes
import com.branelor.media.forms_v2.provider.repository.models.Data
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import kotlinx.coroutines.CoroutineScope

class SubmitFormCoroutine(
    private val vm: FormV2DetailsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            val questions = vm.questionsLive.value
            // With no questions loaded, nothing is sent and no navigation event follows.
            if (questions != null) {
                // The form's uniqueId, not a question id, keys the request; with no form it is an
                // empty string.
                var questionId = vm.form?.uniqueId ?: ""
                val answers = arrayListOf<Answer>()
                // Questions for which isAnswered() is false add nothing to the list.
                questions.forEach { question ->
                    if (question.isAnswered())
                        when (question) {
                            is DropdownItem ->
                                answers.add(Answer(questionId = question.id, text = question.value))
                            is MultipleOptionQuestion ->
                                question.selection().options.forEach {
                                    // Adds one Answer per option in the selection, each with the
                                    // same questionId.
                                    answers.add(Answer(optionId = it.id, questionId = question.id))
                                }
                            is MultipleSelectionQuestion ->
                                question.options.filter { it.selected }.forEach {
                                    answers.add(Answer(optionId = it.id, questionId = question.id))
                                }
                            is SingleOptionQuestion -> {
                                // Only the first selected option is sent; with none selected, the
                                // optionId is null.
                                answers.add(Answer(optionId = question.options.filter { it.selected }.map { it.id }.firstOrNull(), questionId = question.id))
                            }
                            is ChoiceQuestion ->
                                answers.add(Answer(optionId = question.selectedId(), questionId = question.id))
                            is PhoneNumberQuestion ->
                                answers.add(Answer(text = question.value, questionId = question.id))
                            is EmailQuestion ->
                                answers.add(Answer(text = question.value, questionId = question.id))
                            is DateTimeQuestion -> {
                                // For example, format "time" gives the time plus the zone and
                                // "date" gives just the date. Any other format, such as
                                // "date_time", gives the date, time and zone separated by spaces.
                                val value = when (question.format) {
                                    "date" -> {
                                        "${question.date}"
                                    }
                                    "time" -> {
                                        "${question.time} ${DateTimeQuestion.zone()}"
                                    }
                                    else -> {
                                        "${question.date} ${question.time} ${DateTimeQuestion.zone()}"
                                    }
                                }

                                answers.add(Answer(text = value, questionId = question.id))
                            }
                            is ScaleQuestion -> {
                                // The scale value is 1-based, so a value of 3 sends options[2].id
                                // as an Int.
                                answers.add(
                                    Answer(
                                        optionId = question.options[question.value - 1].id.toInt(),
                                        questionId = question.id
                                    )
                                )
                            }
                        }
                }
                // Runs only after every question has been mapped, and SubmitFormCollector turns
                // the outcome into a navigation event.
                vm.repository.provideSubmitForm(
                    questionId,
                    SubmitFormBody(data = Data(attributes = Attributes(answers)))
                ).collect(SubmitFormCollector(vm))


            }
        }
}
