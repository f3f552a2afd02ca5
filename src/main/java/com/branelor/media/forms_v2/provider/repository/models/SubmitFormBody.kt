package com.branelor.media.forms_v2.provider.repository.models

/** The answers of a filled-in form, sent as a JSON:API-style document. */
data class SubmitFormBody(val data: Data)

data class Data(val type: String = "submissions", val attributes: Attributes)

data class Attributes(val answers: List<Answer>)

/** One answer: a chosen option ([optionId]) or a [text]. */
data class Answer(
    val questionId: Int,
    val optionId: Int? = null,
    val text: String? = null
)
