/*
 * Loads one form's elements and streams them into a caller-supplied FlowCollector as resources.
 * collect() fetches the form by formId and converts each element and its choices into
 * FormV2Element values, filling defaults for missing fields. It then sorts the elements with
 * FormElementComparator and emits the list, while a non-success result is forwarded as it is.
 */
package app.forms

import com.branelor.data.Resource as Resource2
import com.branelor.data.Resource.LoadingResource
import com.branelor.data.Resource.ResourceSuccess
import app.data.repository.getResource
import com.branelor.app.extensions.toSafeBoolean
import com.branelor.app.extensions.toSafeInt
import app.forms.model.ElementChoice
import app.forms2.elements.FormV2Element
import kotlinx.coroutines.flow.FlowCollector

class FormsDetailsCollector(
    private val repository: FormV2Repository,
    private val formId: String
) {
    suspend fun collect(collector: FlowCollector<Resource2<List<FormV2Element>>>) {
        // Loading is always emitted first. The fetch result, success or not, produces a second emission.
        collector.emit(LoadingResource(null))
        getResource{ repository.api.fetchForm(formId) }.also {
            if (it is ResourceSuccess) {
                val response = it.data
                // A null response body or a null list yields an empty element list, which is still
                // emitted as a success.
                val items = response?.get()

                val itemsList = mutableListOf<FormV2Element>()
                items?.forEach {
                    val choiceList = mutableListOf<ElementChoice>()
                    it.elementChoices?.forEach { choice ->
                        choiceList.add(
                            ElementChoice(
                                id = (choice.id ?: "").toInt(),
                                order = choice.id ?: "",
                                text = choice.title ?: ""
                            )
                        )
                    }
                    // When config is absent, description and both labels are empty and upperLimit
                    // is 0.
                    itemsList.add(
                        FormV2Element(
                            form_element_id = it.id ?: "",
                            title = it.title ?: "",
                            position = it.position.toSafeInt(),
                            elementType = it.elementType ?: "",
                            description = it.config?.description ?: "",
                            requiredAnswer = it.config?.requiredAnswer.toSafeBoolean(),
                            charactersLimit = it.config?.charactersLimit.toSafeInt(),
                            isDropdown = it.config?.isDropdown.toSafeBoolean(),
                            dateTimeType = it.config?.dateTimeType,
                            choices = choiceList,
                            leftLabel = it.config?.leftLabel ?: "",
                            rightLabel = it.config?.rightLabel ?: "",
                            upperLimit = it.config?.upperBound ?: 0
                        )
                    )
                }
                // A list of zero or one element is already in order, so sorting is skipped.
                if (itemsList.size > 1) itemsList.sortWith(FormElementComparator())

                collector.emit(ResourceSuccess(itemsList))
            } else {
                // Generic types are erased, so the cast does not check the payload; the
                // non-success resource is passed on unchanged.
                @Suppress("UNCHECKED_CAST")
                collector.emit(it as Resource2<List<FormV2Element>>)
            }
        }
    }
}
