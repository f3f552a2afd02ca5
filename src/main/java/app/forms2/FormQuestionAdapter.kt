/*
 * Turns a list of form questions into RecyclerView rows, picking a layout and holder for each
 * question subtype and adding one empty row after the last question. Binding copies the question
 * into its data binding and sets up the row's counter, input limits, pickers, option lists or
 * slider state. When the view model's invalidQuestions marks the question, binding also paints an
 * error border on the row. User input writes straight back into the Question and AnswerOption
 * objects (selected flags, slider value, isSet) and removes the row's error marks. Holder init
 * blocks and binds parse primaryColor and secondaryColor, so the construction-time styling only
 * applies if those are set before rows are created.
 */
package app.forms2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.forms2.OptionsAdapter as QuestionOptionsAdapter
import app.databinding2.FormEmptyItemBinding
import app.databinding2.FormQuestionDateItemBinding
import app.databinding2.FormQuestionDateTimeItemBinding
import app.databinding2.FormQuestionEmailItemBinding
import app.databinding2.FormQuestionMultipleOptionItemBinding
import app.databinding2.FormQuestionMultipleSelectItemBinding
import app.databinding2.FormQuestionPhoneItemBinding
import app.databinding2.FormQuestionScaleOptionItemBinding
import app.databinding2.FormQuestionSingleOptionItemBinding
import app.databinding2.FormQuestionSingleSelectItemBinding
import app.databinding2.FormQuestionTextItemBinding
import app.databinding2.FormQuestionTimeItemBinding
import app.databinding2.SingleOptionListItemBinding
import app.databinding2.SingleSelectionItemBinding
import com.branelor.app.extensions.clampToNonNegative
import com.branelor.app.extensions.hasValue
import com.branelor.app.extensions.isOverLimit
import com.branelor.app.extensions.isPositive
import app.forms2.models.AnswerOption
import app.forms2.models.Question
import chat.ui.recycler.LifecycleListAdapter
import chat.ui.recycler.LifecycleViewHolder
import com.branelor.minidokaid.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.slider.Slider
import com.google.android.material.timepicker.MaterialTimePicker
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * Extends LifecycleListAdapter, so questions arrive through its list submission and are read with
 * getItem. viewModel supplies invalidQuestions for error styling and is also passed to text-row
 * bindings and nested option adapters. This adapter's item count includes the empty row at the
 * end, and every position-based calculation below has to allow for it.
 */
class FormQuestionAdapter(val viewModel: FormV2DetailsViewModel) :
    LifecycleListAdapter<Question, LifecycleViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by question id, so a question that keeps its id is updated in place
         * rather than removed and reinserted. A change in contents, judged by Question equality,
         * then rebinds that row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Question>() {
            override fun areItemsTheSame(
                oldItem: Question,
                newItem: Question
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: Question,
                newItem: Question
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * Colour strings passed to Color.parseColor, which accepts forms such as #RRGGBB and throws
     * IllegalArgumentException on text it cannot parse. Holder init blocks read the value when a
     * holder is built and binds read it again, so a value set after rows exist reaches them only
     * on their next bind.
     */
    var primaryColor: String = ""
    /**
     * Parsed for the scale slider tints whenever primaryColor has a value, so in that case it must
     * also hold a parseable colour.
     */
    var secondaryColor: String = ""

    /**
     * Adds one row for the empty footer, but only when there is at least one question. For
     * example, 5 questions give 6 rows with the footer at position 5, and an empty list gives 0
     * rows and no footer.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount().isPositive()) super.getItemCount() + 1
        else super.getItemCount()
    }

    /**
     * The footer check comes first because getItem at the last position would read past the end of
     * the question list. The numbers returned here must match the cases in createViewHolder, and
     * any Question subtype not listed here throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            6 // Empty view at the end
        } else when (val question = getItem(position)) {
            is Question.TextQuestion -> 0 // TextQuestionHolder
            is Question.SingleSelectionQuestion -> 3 // SingleSelectionHolder
            is Question.SingleOptionQuestion -> 1 // SingleOptionHolder
            is Question.MultipleSelectionQuestion -> 4 // MultipleSelectionHolder
            is Question.MultipleOptionQuestion -> 2 // MultipleOptionHolder
            is Question.ScaleQuestion -> 5 // ScaleHolder
            is Question.PhoneNumberQuestion -> 7 // PhoneQuestionHolder
            is Question.EmailQuestion -> 8 // EmailQuestionHolder
            is Question.DateTimeQuestion -> {
                // Only the exact strings date and time get their own layouts. Every other kind
                // uses the combined date and time row.
                when (question.kind) {
                    "date" -> 10 // DateQuestionHolder
                    "time" -> 11 // TimeQuestionHolder
                    else -> 9 // DateTimeQuestionHolder
                }
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * Without payloads the full bind below runs. With payloads, only a Boolean first payload on a
     * single-option row is handled. Any other payload leaves the row untouched, so a payload sent
     * for some other change does not refresh the view.
     */
    override fun onBindViewHolder(
        holder: LifecycleViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            // The Boolean comes from toggleChecked, which sends question.selected as the payload.
            // True shows the option list, and false collapses it with GONE so it takes no space.
            if (payloads.first() is Boolean) {
                if (holder is SingleOptionHolder) {
                    (payloads.first() as Boolean).also { visible ->
                        holder.binding.radioGroup.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: LifecycleViewHolder) {
        recycleHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: LifecycleViewHolder) {
        attachHolder(holder)
    }

    private fun recycleHolder(holder: LifecycleViewHolder) {
        holder.apply {
            syncLifecycleState()
        }
    }

    private fun attachHolder(holder: LifecycleViewHolder) {
        holder.apply {
            isAttached = true
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type. The casts after getItem hold because
     * getItemViewType and createViewHolder pair each question subtype with its holder. The
     * footer's EmptyHolder falls through to the last branch and binds nothing.
     */
    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        when (holder) {
            is TextQuestionHolder -> {
                val question = getItem(position) as Question.TextQuestion
                holder.apply {
                    // Runs on every bind because the counter depends on adapterPosition, which
                    // changes when a holder is reused at another position.
                    updateCounter()
                    binding.question = question
                    val maxLength = question.maxLength
                    // A length filter is installed only for a positive maxLength, and it caps
                    // typed or pasted text at that many characters.
                    if (maxLength.isPositive()) {
                        binding.etAnswerResponse.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                    }
                    // Error styling is applied only after the view model has published a list;
                    // while that list is null, the row keeps whatever border and divider it
                    // already had. The lookup builds an InvalidQuestion from this question and the
                    // current adapter position, so it matches only when the list holds an entry
                    // equal to that pair.
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            // Recolours the counter and the box stroke with primaryColor to mark
                            // the field as invalid.
                            if (primaryColor.hasValue()) {
                                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                                binding.inputLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            // The error drawable and the visible divider together mark the row as
                            // invalid. The valid branch and the input listeners remove both.
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is PhoneQuestionHolder -> {
                val question = getItem(position) as Question.PhoneNumberQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    val maxLength = question.maxLength
                    if (maxLength.isPositive()) {
                        binding.etAnswerResponse.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                    }
                    // Here a non-null list only turns the check on. Whether the row is marked
                    // comes from question.isInvalid, not from membership in the list.
                    if (viewModel.invalidQuestions.value != null) {
                        if (question.isInvalid()) {
                            if (primaryColor.hasValue()) {
                                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                                binding.inputLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is EmailQuestionHolder -> {
                val question = getItem(position) as Question.EmailQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    // Same steps as the text row, but the email layout's colour targets are
                    // titleLabel and titleLayout.
                    if (question.maxLength.isPositive()) {
                        binding.etAnswerResponse.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(question.maxLength))
                    }
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (primaryColor.hasValue()) {
                                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
                                binding.titleLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is DateTimeQuestionHolder -> {
                val question = getItem(position) as Question.DateTimeQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    // A new date picker is built on every bind and captured by the click listener
                    // below, so a tap shows the picker for the question currently bound to this
                    // holder.
                    val datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(binding.root.context.getString(R.string.date_picker_title))
                        .build()
                    // The selection is a Long holding milliseconds since the epoch. It is wrapped
                    // in a Date and formatted in the default locale's date style before being
                    // written to the field, and the holder's dateSelected flag is set at the same
                    // time.
                    datePicker.addOnPositiveButtonClickListener { selection ->
                        dateSelected = true
                        binding.etDate.setText(DateFormat.getDateInstance().format(Date(selection)))
                    }
                    // A second positive-button listener, built around this holder, is also
                    // registered and receives the same selection.
                    datePicker.addOnPositiveButtonClickListener(DateSelectionListener(this))
                    binding.etDate.setOnClickListener {
                        // The row's context must be a FragmentActivity because the picker is shown
                        // through its support fragment manager. Any other context throws
                        // ClassCastException here.
                        datePicker.show((itemView.context as FragmentActivity).supportFragmentManager, null)
                    }
                    // Built on every bind like the date picker. Its hour and minute are read
                    // inside the confirm listener, after the user has picked them.
                    val timePicker = MaterialTimePicker.Builder()
                        .setTitleText(binding.root.context.getString(R.string.time_picker_title))
                        .build()
                    timePicker.addOnPositiveButtonClickListener {
                        timeSelected = true
                        // Both parts are padded to two digits, so hour 9 and minute 5 give 09:05.
                        // MaterialTimePicker reports the hour from 0 to 23 whichever clock format
                        // it shows.
                        binding.etTime.setText(
                            String.format("%02d:%02d", timePicker.hour, timePicker.minute)
                        )
                    }
                    binding.etTime.setOnClickListener {
                        timePicker.show((itemView.context as FragmentActivity).supportFragmentManager, null)
                    }
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            // The title and box colours change only while the field is still
                            // empty. The divider and error border below appear whenever the row is
                            // listed as invalid, filled or not.
                            if (binding.etDate.text.isNullOrEmpty() && primaryColor.hasValue()) {
                                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
                                binding.dateLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            if (binding.etTime.text.isNullOrEmpty() && primaryColor.hasValue()) {
                                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
                                binding.dateLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is TimeQuestionHolder -> {
                // Time-only row for a DateTimeQuestion of kind time. Unlike the combined row, it
                // sets no selection flag and writes only the formatted time.
                val question = getItem(position) as Question.DateTimeQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    val timePicker = MaterialTimePicker.Builder()
                        .setTitleText(binding.root.context.getString(R.string.time_picker_title))
                        .build()
                    timePicker.addOnPositiveButtonClickListener {
                        binding.etTime.setText(
                            String.format("%02d:%02d", timePicker.hour, timePicker.minute)
                        )
                    }
                    binding.etTime.setOnClickListener {
                        timePicker.show((itemView.context as FragmentActivity).supportFragmentManager, null)
                    }
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (binding.etTime.text.isNullOrEmpty() && primaryColor.hasValue()) {
                                binding.questionsCounter.setTextColor(Color.parseColor(primaryColor))
                                binding.timeLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is DateQuestionHolder -> {
                // Date-only row for kind date. The field text is set from the selection as in the
                // combined row, and a second listener built around this holder is also registered.
                val question = getItem(position) as Question.DateTimeQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    val datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText(binding.root.context.getString(R.string.date_picker_title))
                        .build()
                    datePicker.addOnPositiveButtonClickListener { selection ->
                        binding.etDate.setText(DateFormat.getDateInstance().format(Date(selection)))
                    }
                    datePicker.addOnPositiveButtonClickListener(DateTimeSelectionListener(this))
                    binding.etDate.setOnClickListener {
                        datePicker.show((itemView.context as FragmentActivity).supportFragmentManager, null)
                    }
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (binding.etDate.text.isNullOrEmpty() && primaryColor.hasValue()) {
                                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
                                binding.dateLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is SingleSelectionHolder -> {
                // Radio-button question, bound in three steps: error styling, then the checked
                // state, then the buttons themselves, which are rebuilt only when a different
                // question object is bound.
                val question = getItem(position) as Question.SingleSelectionQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    val invalidQuestions = viewModel.invalidQuestions.value
                    val group = binding.radioGroup
                    if (invalidQuestions != null) {
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (primaryColor.hasValue()) {
                                binding.questionsCounter.setTextColor(Color.parseColor(primaryColor))
                                // Order matters because ColorStateList uses the first entry whose
                                // states match. A checked or activated button therefore gets
                                // primaryColor, and a button that is not activated falls to
                                // primaryBlack.
                                val states = arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(android.R.attr.state_activated),
                                    intArrayOf(-android.R.attr.state_activated)
                                )
                                val colors = intArrayOf(
                                    Color.parseColor(primaryColor),
                                    Color.parseColor(primaryColor),
                                    ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                                )
                                // Recolours only the buttons already in the group. On the first
                                // bind for a question the buttons are added further down and are
                                // coloured as they are inflated.
                                for (view in group.children) {
                                    if (view is MaterialRadioButton) {
                                        view.compoundDrawableTintList = ColorStateList(states, colors)
                                        view.backgroundTintList = ColorStateList(states, colors)
                                        view.background.apply {
                                            ContextCompat.getDrawable(
                                                binding.root.context,
                                                R.drawable.forms_v2_outline_background_color
                                            )
                                            setTint(Color.parseColor(primaryColor))
                                        }
                                        view.setTextColor(ColorStateList(states, colors))
                                    }
                                }
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                    // Checks the button whose id is selectedOptionId, or clears every check when
                    // that id is null.
                    question.selectedOptionId?.let { group.check(it) } ?: group.clearCheck()
                    // Buttons are inflated once for the bound question. Later binds of this holder
                    // to it reuse the children already there; another question's are dropped.
                    if (group.tag !== question) {
                        // The tag is compared by identity, so a new Question instance with equal
                        // contents, as after a list update, also rebuilds the buttons. That
                        // rebuild attaches the click listeners to the new instance's options.
                        group.removeAllViews()
                        group.tag = question
                        for (option in question.options) {
                            val itemBinding = SingleSelectionItemBinding.inflate(
                                LayoutInflater.from(group.context),
                                group,
                                false
                            )
                            // Each inflated row gets a fresh id, so no two children of the group
                            // share one.
                            itemBinding.root.id = View.generateViewId()
                            val button = itemBinding.radioButton
                            if (primaryColor.hasValue()) {
                                val states = arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(android.R.attr.state_activated),
                                    intArrayOf(-android.R.attr.state_activated)
                                )
                                val colors = intArrayOf(
                                    Color.parseColor(primaryColor),
                                    Color.parseColor(primaryColor),
                                    ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                                )
                                button.compoundDrawableTintList = ColorStateList(states, colors)
                                button.backgroundTintList = ColorStateList(states, colors)
                                button.background.apply {
                                    ContextCompat.getDrawable(
                                        binding.root.context,
                                        R.drawable.forms_v2_outline_background_color
                                    )
                                    setTint(Color.parseColor(primaryColor))
                                }
                                button.setTextColor(ColorStateList(states, colors))
                            }
                            itemBinding.option = option
                            button.text = option.text
                            // A tap updates the model directly and removes the row's error marks
                            // at once, without waiting for a rebind or a new validation pass.
                            button.setOnClickListener {
                                // Marks the tapped option selected and all others unselected. The
                                // comparison uses ==, so any option equal to the tapped one is
                                // marked as well.
                                question.options.forEach { it.selected = it == option }
                                binding.divider.visibility = View.GONE
                                binding.rootLayout.background = null
                            }
                            group.addView(itemBinding.root)
                        }
                    }
                }
            }

            is SingleOptionHolder -> {
                // Dropdown-style single choice. The text field shows the chosen option, and
                // tapping the field or its end icon opens or closes the radio group that lists the
                // options.
                val question = getItem(position) as Question.SingleOptionQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    // Both listeners capture this bind's question, so they toggle the question
                    // that is bound now rather than an earlier one.
                    binding.selectedOption.setOnClickListener { toggleChecked(question) }
                    binding.selectedOptionLayout.setEndIconOnClickListener { toggleChecked(question) }
                    // Shows the text of the first selected option, or clears the field when no
                    // option is selected.
                    binding.selectedOption.setText(question.options.firstOrNull { it.selected }?.text)
                    val group = binding.radioGroup
                    // Same identity-tag rule as the selection row: option rows are inflated only
                    // when a different question object is bound.
                    if (group.tag !== question) {
                        group.removeAllViews()
                        group.tag = question
                        for (option in question.options) {
                            val itemBinding = SingleOptionListItemBinding.inflate(
                                LayoutInflater.from(group.context),
                                group,
                                false
                            )
                            itemBinding.root.id = View.generateViewId()
                            itemBinding.option = option
                            itemBinding.optionText.setText(option.text)
                            // Choosing an option selects it alone, writes its text into the field
                            // and then calls toggleChecked. That flips question.selected and
                            // closes the open list through the payload bind.
                            itemBinding.optionText.setOnClickListener {
                                question.options.forEach { it.selected = it == option }
                                binding.selectedOption.setText(option.text)
                                toggleChecked(question)
                            }
                            group.addView(itemBinding.root)
                        }
                    }
                    // Restores the open or closed state kept in question.selected, so a reused
                    // holder does not show another question's list state.
                    group.isVisible = question.selected
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is MultipleSelectionHolder -> {
                // Multiple-choice list drawn by a nested options adapter. Tapping an option
                // inverts its own selected flag and leaves the other options as they are.
                val question = getItem(position) as Question.MultipleSelectionQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    // A new options adapter is created and filled on every bind, so the nested
                    // list reflects this question's options and this bind's primaryColor.
                    val optionsAdapter =
                        QuestionOptionsAdapter(3, question, primaryColor, viewModel) {
                            // Flips only the tapped option, so any number of options may be
                            // selected. Clearing the border and divider hides the error mark until
                            // the view model next flags the row.
                            it.selected = !it.selected
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    optionsAdapter.submitList(question.options)
                    binding.optionsList.adapter = optionsAdapter
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (primaryColor.hasValue()) {
                                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is MultipleOptionHolder -> {
                val question = getItem(position) as Question.MultipleOptionQuestion
                holder.apply {
                    updateCounter()
                    binding.question = question
                    val layout = binding.optionsLayout
                    if (primaryColor.hasValue()) {
                        layout.setBoxStrokeColorStateList(
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_activated),
                                    intArrayOf(-android.R.attr.state_activated)
                                ),
                                intArrayOf(Color.parseColor(primaryColor), Color.parseColor(primaryColor))
                            )
                        )
                    }
                    // The field and its end icon both toggle the nested list. That visibility is
                    // kept only in the view, so a rebound or reused holder keeps whatever state
                    // the list view already had.
                    binding.optionsField.setOnClickListener {
                        binding.optionsList.isVisible = !binding.optionsList.isVisible
                    }
                    layout.setEndIconOnClickListener {
                        binding.optionsList.isVisible = !binding.optionsList.isVisible
                    }
                    // Built like the selection list's adapter apart from its first argument. It
                    // fills the list that the field opens.
                    val optionsAdapter =
                        QuestionOptionsAdapter(1, question, primaryColor, viewModel) {
                            it.selected = !it.selected
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    optionsAdapter.submitList(question.options)
                    binding.optionsList.adapter = optionsAdapter
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (primaryColor.hasValue()) {
                                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                                layout.setBoxStrokeColorStateList(
                                    ColorStateList(
                                        arrayOf(
                                            intArrayOf(android.R.attr.state_activated),
                                            intArrayOf(-android.R.attr.state_activated)
                                        ),
                                        intArrayOf(
                                            Color.parseColor(primaryColor),
                                            Color.parseColor(primaryColor)
                                        )
                                    )
                                )
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background = AppCompatResources.getDrawable(
                                binding.root.context,
                                R.drawable.question_error_border
                            )
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            is ScaleHolder -> {
                // Slider question. The labels and range come from the question, the thumb starts
                // at the stored value or a default, and moving it writes the value back through
                // updateSliderValue.
                val question = getItem(position) as Question.ScaleQuestion
                holder.apply {
                    updateCounter()
                    val slider = binding.slider
                    slider.setThumbStrokeColor(binding.root.context.getColorStateList(R.color.captionGray))
                    binding.minLabel.text = question.minLabel
                    binding.maxLabel.text = question.maxLabel
                    binding.item = question
                    val maxValue = question.maxValue
                    // Shows maxValue as the number at the upper end of the track.
                    binding.valueTo.text = maxValue.toString()
                    // The value bubble is hidden on every bind and shown again once the user
                    // starts dragging.
                    binding.sliderValue.visibility = View.INVISIBLE
                    if (primaryColor.hasValue()) {
                        val arrow = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_slider_arrow)
                        arrow?.let { DrawableCompat.setTint(it, Color.parseColor(primaryColor)) }
                        binding.sliderValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, arrow)
                    }
                    // The lower bound is parsed from the first option's text, so options must not
                    // be empty and that text must be a number toFloat accepts. Otherwise this
                    // throws IndexOutOfBoundsException or NumberFormatException.
                    slider.valueFrom = question.options[0].text.toFloat()
                    slider.valueTo = maxValue.toFloat()
                    // A step of 1 limits the thumb to valueFrom plus whole numbers.
                    slider.stepSize = 1.0f
                    // An answered question keeps its value. Otherwise the thumb starts at half of
                    // maxValue rounded half up, ignoring valueFrom.
                    // For example, maxValue 10 gives 5 and maxValue 5 gives 3. The result must lie
                    // within valueFrom..valueTo and on a whole step from valueFrom, or the Slider
                    // will not accept it.
                    slider.value = if (question.isSet) question.value.toFloat() else (maxValue.toFloat() / 2).roundToInt().toFloat()
                    // Repositions the value bubble after layout, when trackWidth and the bubble's
                    // width are known.
                    slider.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        updateSliderValue(slider.value)
                    }
                    // A reused holder's listeners were added for an earlier question.
                    slider.clearOnChangeListeners()
                    slider.clearOnSliderTouchListeners()
                    slider.addOnChangeListener { _, value, _ -> updateSliderValue(value) }
                    slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                        override fun onStartTrackingTouch(touchedSlider: Slider) {
                            // Marks the question as answered, so later binds keep the chosen value
                            // instead of the default.
                            question.isSet = true
                            binding.sliderValue.visibility = View.VISIBLE
                        }

                        // Error marks are removed when the drag ends, not on each change of value.
                        override fun onStopTrackingTouch(touchedSlider: Slider) {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    })
                    // An invalid slider row is re-tinted with the same colour pairing used at
                    // holder construction. A valid row only loses its border and divider.
                    viewModel.invalidQuestions.value?.let { invalidQuestions ->
                        if (invalidQuestions.contains(
                                FormV2DetailsViewModel.InvalidQuestion(question, adapterPosition)
                            )
                        ) {
                            if (primaryColor.hasValue()) {
                                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                                slider.trackActiveTintList =
                                    ColorStateList.valueOf(Color.parseColor(primaryColor))
                                slider.tickActiveTintList =
                                    ColorStateList.valueOf(Color.parseColor(secondaryColor))
                                slider.trackInactiveTintList =
                                    ColorStateList.valueOf(Color.parseColor(secondaryColor))
                                slider.tickInactiveTintList =
                                    ColorStateList.valueOf(Color.parseColor(primaryColor))
                            }
                            binding.divider.visibility = View.VISIBLE
                            binding.rootLayout.background =
                                binding.root.context.getDrawable(R.drawable.question_error_border)
                        } else {
                            binding.divider.visibility = View.GONE
                            binding.rootLayout.background = null
                        }
                    }
                }
            }

            else -> {/*empty view*/}
        }
    }

    /**
     * View types come from getItemViewType, and any type without its own case falls back to a
     * single-selection row. Only the text row's binding receives the view model directly.
     */
    override fun createViewHolder(parent: RecyclerView, viewType: Int): LifecycleViewHolder = when (viewType) {
        0 -> TextQuestionHolder(
            FormQuestionTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        ).also { it.binding.viewModel = viewModel }

        1 -> SingleOptionHolder(
            FormQuestionSingleOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )

        2 -> MultipleOptionHolder(
            FormQuestionMultipleOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )

        3 -> SingleSelectionHolder(
            FormQuestionSingleSelectItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
        )

        4 -> MultipleSelectionHolder(
            FormQuestionMultipleSelectItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
        )

        5 -> ScaleHolder(
            FormQuestionScaleOptionItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
        )

        // Footer row for the extra position that getItemCount adds.
        6 -> EmptyHolder(
            FormEmptyItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        7 -> PhoneQuestionHolder(
            FormQuestionPhoneItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
        )

        8 -> EmailQuestionHolder(
            FormQuestionEmailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        9 -> DateTimeQuestionHolder(
            FormQuestionDateTimeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        10 -> DateQuestionHolder(
            FormQuestionDateItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        11 -> TimeQuestionHolder(
            FormQuestionTimeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        else -> SingleSelectionHolder(
            FormQuestionSingleSelectItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
        )
    }

    /**
     * Shared base for question rows. It looks up two views that every question layout must contain
     * and fills in the question counter.
     */
    abstract inner class BaseQuestionHolder(
        binding: ViewDataBinding
    ) : LifecycleViewHolder(binding) {
        /**
         * requireViewById throws IllegalArgumentException when the id is missing. Every layout
         * passed to a subclass therefore needs views with the ids content and questionsCounter,
         * and this is checked as soon as the holder is built.
         */
        private val content: View =
            binding.root.requireViewById(R.id.content)
        val questionCounter: AppCompatTextView =
            binding.root.requireViewById(R.id.questionsCounter)

        /**
         * Fills the question_counter format with the 1-based position and the number of questions,
         * which is itemCount minus the footer row. For example, with 5 questions the third row
         * gets 3 and 5.
         */
        fun updateCounter() {
            val questionCountText = itemView.resources.getString(R.string.question_counter)
            val question =
                String.format(
                    questionCountText,
                    adapterPosition + 1,
                    itemCount - 1
                )
            questionCounter.text = question
        }
    }

    /**
     * Adapter holders
     */
    inner class SingleOptionHolder(
        val binding: FormQuestionSingleOptionItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * Styling from primaryColor is applied once, when the holder is created. A colour set
         * later reaches this label only through newly created holders.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.dropdownLabel.setTextColor(Color.parseColor(primaryColor))
            }
        }

        /**
         * Flips the open state stored on the question and notifies one item with the new state as
         * the payload. onBindViewHolder then only shows or hides the radio group instead of
         * rebinding the row and rebuilding its listeners.
         */
        fun toggleChecked(question: Question.SingleOptionQuestion) {
            question.selected = !question.selected
            notifyItemRangeChanged(adapterPosition, 1, question.selected)

        }
    }

    inner class MultipleOptionHolder(
        val binding: FormQuestionMultipleOptionItemBinding
    ) : BaseQuestionHolder(binding) {
        init {
            if (primaryColor.hasValue()) {
                binding.counterView.setTextColor(Color.parseColor(primaryColor))
            }
        }

        val selectedOptions = arrayListOf<AnswerOption>()
    }

    inner class SingleSelectionHolder(
        val binding: FormQuestionSingleSelectItemBinding
    ) : BaseQuestionHolder(binding) {
        init {
            if (primaryColor.hasValue()) {
                binding.questionsCounter.setTextColor(Color.parseColor(primaryColor))
            }
        }
    }

    inner class MultipleSelectionHolder(
        val binding: FormQuestionMultipleSelectItemBinding
    ) : BaseQuestionHolder(binding) {
        init {
            if (primaryColor.hasValue()) {
                binding.counterView.setTextColor(Color.parseColor(primaryColor))
            }
        }
    }

    inner class ScaleHolder(
        val binding: FormQuestionScaleOptionItemBinding
    ) : BaseQuestionHolder(binding) {
        init {
            if (primaryColor.hasValue()) {
                // Construction-time colouring. It needs secondaryColor to be parseable whenever
                // primaryColor has a value.
                binding.counterView.setTextColor(Color.parseColor(primaryColor))

                with(binding.slider) {
                    trackActiveTintList =
                        ColorStateList.valueOf(Color.parseColor(primaryColor))
                    tickActiveTintList =
                        ColorStateList.valueOf(Color.parseColor(secondaryColor))
                    trackInactiveTintList =
                        ColorStateList.valueOf(Color.parseColor(secondaryColor))
                    tickInactiveTintList =
                        ColorStateList.valueOf(Color.parseColor(primaryColor))
                }
            }
        }

        /**
         * Called from the change listener and after each layout. It stores the value on the bound
         * question, updates the bubble text and moves the bubble over the thumb.
         */
        fun updateSliderValue(value: Float) {
            // Writes through binding.item, the ScaleQuestion set during bind, so the model follows
            // the thumb while it is dragged. A null item skips the write.
            binding.item?.value = value.toInt()
            val label: TextView = binding.sliderValue

            label.text = value.toInt().toString()
            val slider = binding.slider
            // The track side padding is passed through a dip-to-pixel conversion and then used as
            // the offset of the track's start from the slider's left edge.
            val paddingStart =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    slider.trackSidePadding.toFloat(),
                    slider.resources.displayMetrics
                )
                    .roundToInt()
            // Fraction of the range covered by the thumb. With range 1 to 10 and value 5 this is 4
            // / 9, about 0.44, which puts the thumb about 400 pixels along a 900-pixel track, or
            // about 500 in right-to-left layouts. With padding 48 and a 40-pixel label, x = 48 +
            // 400 - 20 + 5 = 433.
            val percent =
                (value - slider.valueFrom) / (slider.valueTo - slider.valueFrom)
            val isRightToLeft =
                ViewCompat.getLayoutDirection(binding.root) == ViewCompat.LAYOUT_DIRECTION_RTL
            // Centre the value label above the thumb, mirrored for right-to-left layouts
            label.x = (paddingStart +
                ((if (isRightToLeft) 1 - percent else percent) * slider.trackWidth).toInt() -
                label.width / 2 + 5).toFloat()
            // Each end label is hidden while the thumb sits exactly on that end, so at valueTo
            // only the bubble shows that number.
            binding.valueFrom.isVisible = value != slider.valueFrom
            binding.valueTo.isVisible = value != slider.valueTo
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class TextQuestionHolder(
        val binding: FormQuestionTextItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * Text answer row. Its listeners are attached once here rather than in bind, and each
         * looks up the currently bound question by adapterPosition when it fires.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                binding.inputLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
            }

            // Typing removes the error marks and refreshes the character-limit message. The
            // watcher is added once, so it survives rebinds and acts for whichever question the
            // holder is showing.
            binding.etAnswerResponse.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (binding.divider.isVisible) {
                        binding.divider.visibility = View.GONE
                        binding.rootLayout.background = null
                    }

                    // Reads the model at the holder's current position rather than a captured
                    // question, so the right question is used after the holder has been rebound to
                    // another one.
                    val model =
                        getItem(adapterPosition) as Question.TextQuestion
                    // The count comes from the model's text, not from the Editable passed in, so
                    // the message relies on the binding having copied the typed text into the
                    // model.
                    if (model.maxLength.isPositive()) {
                        val charactersCount =
                            model.text.length.clampToNonNegative()
                        // The remaining allowance, maxLength minus the count, is passed to
                        // isOverLimit, which decides whether the message shows.
                        val shouldShowError: Boolean =
                            (model.maxLength - charactersCount).isOverLimit()

                        // When under the limit, the error text is set to empty and the error state
                        // is turned off.
                        binding.inputLayout.isErrorEnabled = shouldShowError

                        binding.inputLayout.error =
                            if (shouldShowError) binding.root.context.getString(R.string.char_limit_reached) else ""
                    }
                }
            })

            // While a finger is on the field, the parent is told not to intercept touches. Drags
            // then scroll the field's own text, through the ScrollingMovementMethod below, instead
            // of the list. The block is lifted on ACTION_UP.
            binding.etAnswerResponse.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Masking off the pointer-index bits makes the comparison match ACTION_UP whatever
                // pointer raised it.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false leaves the event to the EditText, so taps still focus it and
                // place the cursor.
                false
            }
            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
            // The keyboard's Done action drops focus and is consumed. Any other action is consumed
            // only when it carries a back-key release; otherwise it falls through to the default
            // handling.
            binding.etAnswerResponse.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        binding.etAnswerResponse.clearFocus()
                        true
                    }
                    else -> {
                        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK &&
                            event.action == KeyEvent.ACTION_UP) {
                            binding.etAnswerResponse.clearFocus()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class PhoneQuestionHolder(
        val binding: FormQuestionPhoneItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * Same listeners as the text row, but the model is read as a PhoneNumberQuestion. Its
         * limit message shows on inputLayout.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.counterView.setTextColor(Color.parseColor(primaryColor))
                binding.inputLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
            }

            binding.etAnswerResponse.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (binding.divider.isVisible) {
                        binding.divider.visibility = View.GONE
                        binding.rootLayout.background = null
                    }

                    val model =
                        getItem(adapterPosition) as Question.PhoneNumberQuestion
                    if (model.maxLength.isPositive()) {
                        val charactersCount =
                            model.text.length.clampToNonNegative()
                        val shouldShowError: Boolean =
                            (model.maxLength - charactersCount).isOverLimit()

                        binding.inputLayout.isErrorEnabled = shouldShowError

                        binding.inputLayout.error =
                            if (shouldShowError) binding.root.context.getString(R.string.char_limit_reached) else ""
                    }
                }
            })

            binding.etAnswerResponse.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
            binding.etAnswerResponse.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        binding.etAnswerResponse.clearFocus()
                        true
                    }
                    else -> {
                        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK &&
                            event.action == KeyEvent.ACTION_UP) {
                            binding.etAnswerResponse.clearFocus()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class EmailQuestionHolder(
        val binding: FormQuestionEmailItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * Same listeners as the text row, but the model is read as an EmailQuestion. Colours and
         * the limit message go to titleLayout instead of inputLayout.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
                binding.titleLayout.setBoxStrokeColor(Color.parseColor(primaryColor))
            }

            binding.etAnswerResponse.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (binding.divider.isVisible) {
                        binding.divider.visibility = View.GONE
                        binding.rootLayout.background = null
                    }

                    val model =
                    getItem(adapterPosition) as Question.EmailQuestion
                    if (model.maxLength.isPositive()) {
                        val charactersCount =
                            model.text.length.clampToNonNegative()
                        val shouldShowError: Boolean =
                            (model.maxLength - charactersCount).isOverLimit()

                        binding.titleLayout.isErrorEnabled = shouldShowError

                        binding.titleLayout.error =
                            if (shouldShowError) binding.root.context.getString(R.string.char_limit_reached) else ""
                    }
                }
            })

            binding.etAnswerResponse.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                false
            }
            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
            binding.etAnswerResponse.setOnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        binding.etAnswerResponse.clearFocus()
                        true
                    }
                    else -> {
                        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK &&
                            event.action == KeyEvent.ACTION_UP) {
                            binding.etAnswerResponse.clearFocus()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class DateTimeQuestionHolder(
        val binding: FormQuestionDateTimeItemBinding
    ) : BaseQuestionHolder(binding) {
        init {
            if (primaryColor.hasValue()) {
                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
            }
        }

        /**
         * Set to true by the date and time picker callbacks during bind. Nothing in this adapter
         * clears them.
         */
        var dateSelected: Boolean = false
        var timeSelected: Boolean = false

    }

    @SuppressLint("ClickableViewAccessibility")
    inner class DateQuestionHolder(
        val binding : FormQuestionDateItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * Colours only the title here. The box highlight for an empty date is applied during bind.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.titleLabel.setTextColor(Color.parseColor(primaryColor))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class TimeQuestionHolder(
        val binding: FormQuestionTimeItemBinding
    ) : BaseQuestionHolder(binding) {
        /**
         * In the time-only layout, the question counter is coloured instead of a title.
         */
        init {
            if (primaryColor.hasValue()) {
                binding.questionsCounter.setTextColor(Color.parseColor(primaryColor))
            }
        }

    }

    /**
     * Empty item view added to the end of the list.
     */
    inner class EmptyHolder(binding: FormEmptyItemBinding) :
        LifecycleViewHolder(binding)
}
