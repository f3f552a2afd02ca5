package app.forms2.models

import app.forms.model.ElementChoice
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A question of a v2 form, one subtype per row kind. The common part is public to the Java
 * bindings as fields ([title], [description], [required]).
 */
sealed class Question(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val required: Boolean
) {
    @JvmField
    val questionId: String = id.toString()

    /** True once the user has given an answer the form can send. */
    abstract fun isAnswered(): Boolean

    /** True when anything was entered, used to confirm leaving the form. */
    open fun hasAnswer(): Boolean = isAnswered()

    /** Free-text answer (short answer). */
    sealed class TextQuestion(
        id: Int,
        val maxLength: Int,
        title: String,
        description: String,
        required: Boolean,
        var text: String = ""
    ) : Question(id, title, description, required) {
        var value: String
            get() = text
            set(v) { text = v }

        override fun isAnswered() = text.isNotBlank()
    }

    /** The short-answer question as the form's elements are mapped to it. */
    class DropdownItem(
        id: Int,
        maxLength: Int,
        titleText: String,
        description: String,
        required: Boolean
    ) : TextQuestion(id, maxLength, titleText, description, required)

    class PhoneNumberQuestion(
        id: Int,
        val maxLength: Int,
        title: String,
        description: String,
        required: Boolean,
        var text: String = ""
    ) : Question(id, title, description, required) {
        var value: String
            get() = text
            set(v) { text = v }

        /** A phone answer is digits with optional +, spaces, dashes, dots and brackets. */
        fun isInvalid(): Boolean = text.isNotEmpty() && !PHONE.matches(text)

        override fun isAnswered() = text.isNotBlank() && !isInvalid()

        override fun hasAnswer() = text.isNotBlank()

        private companion object {
            val PHONE = Regex("^\\+?[0-9 ()./-]{3,}$")
        }
    }

    class EmailQuestion(
        id: Int,
        val maxLength: Int,
        title: String,
        description: String,
        required: Boolean,
        var text: String = ""
    ) : Question(id, title, description, required) {
        var value: String
            get() = text
            set(v) { text = v }

        override fun isAnswered() = text.isNotBlank()
    }

    /** Single choice shown as a radio group (up to four options). */
    sealed class SingleSelectionQuestion(
        id: Int,
        title: String,
        description: String,
        val options: List<AnswerOption>,
        required: Boolean
    ) : Question(id, title, description, required) {
        val qChoices: String? get() = selectedOptionId?.toString()

        val selectedOptionId: Int? get() = options.firstOrNull { it.selected }?.id

        fun selectedId(): Int? = selectedOptionId

        override fun isAnswered() = options.any { it.selected }
    }

    class ChoiceQuestion(
        id: Int,
        title: String,
        description: String,
        options: List<AnswerOption>,
        required: Boolean
    ) : SingleSelectionQuestion(id, title, description, options, required)

    /** Single choice shown as a drop-down list (more than four options); [selected] = list open. */
    class SingleOptionQuestion(
        id: Int,
        title: String,
        description: String,
        val options: List<AnswerOption>,
        required: Boolean,
        var selected: Boolean = false
    ) : Question(id, title, description, required) {
        override fun isAnswered() = options.any { it.selected }
    }

    /** Several choices as a check-box list. */
    class MultipleSelectionQuestion(
        id: Int,
        title: String,
        description: String,
        val options: List<AnswerOption>,
        required: Boolean
    ) : Question(id, title, description, required) {
        override fun isAnswered() = options.any { it.selected }
    }

    /** Several choices in a drop-down of check boxes. */
    class MultipleOptionQuestion(
        id: Int,
        title: String,
        description: String,
        val options: List<AnswerOption>,
        required: Boolean
    ) : Question(id, title, description, required) {
        /** The picked options. */
        fun selection(): MultipleOptionQuestion =
            MultipleOptionQuestion(id, title, description, options.filter { it.selected }, required)

        override fun isAnswered() = options.any { it.selected }
    }

    /** A scale from the first option's value to [maxValue]; [value] is 1-based, 0 = not set. */
    class ScaleQuestion(
        id: Int,
        title: String,
        description: String,
        required: Boolean,
        val minLabel: String,
        val maxLabel: String,
        val default: Int,
        val options: List<ElementChoice>,
        var value: Int = default
    ) : Question(id, title, description, required) {
        val maxValue: Int get() = options.lastOrNull()?.text?.toIntOrNull() ?: options.size

        /** Set once the user has touched the slider. */
        var isSet: Boolean = false

        override fun isAnswered() = isSet && value in 1..options.size
    }

    /** Date, time or both, after [format] ("date", "time", else both). */
    class DateTimeQuestion(
        id: Int,
        title: String,
        description: String,
        val format: String,
        required: Boolean,
        var date: String? = null,
        var time: String? = null
    ) : Question(id, title, description, required) {
        val kind: String get() = format

        override fun isAnswered() = when (format) {
            "date" -> !date.isNullOrEmpty()
            "time" -> !time.isNullOrEmpty()
            else -> !date.isNullOrEmpty() && !time.isNullOrEmpty()
        }

        override fun hasAnswer() = !date.isNullOrEmpty() || !time.isNullOrEmpty()

        /** A picked hour and minute as the answer's time, e.g. "09:05". */
        object Formatter {
            fun format(hour: Int, minute: Int): String = String.format(Locale.US, "%02d:%02d", hour, minute)
        }

        companion object {
            /** The device's time-zone offset, e.g. "+0100". */
            fun zone(): String = SimpleDateFormat("Z", Locale.US).format(Date())
        }
    }
}
