/*
 * Turns form element choices into AnswerOption entries in input order, copying id and text and
 * converting order with toInt. Empty input gives an empty list.
 */
package app.forms2

import app.forms.model.ElementChoice
import app.forms2.models.AnswerOption

class QuestionMapper {

    fun mapElementChoices(elementChoices: List<ElementChoice>): ArrayList<AnswerOption> {
        val choices: ArrayList<AnswerOption> = arrayListOf()

        elementChoices.map { elementChoice ->
            choices.add(
                AnswerOption(
                    id = elementChoice.id,
                    order = elementChoice.order.toInt(),
                    text = elementChoice.text
                )
            )
        }
        return choices
    }
}
