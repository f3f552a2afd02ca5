/*
 * Shows the report form for one message and fills a ReportState with its message id and chosen
 * reason. initUI styles the reason label and attaches listeners to the reason group, text input,
 * submit button and toolbar. It then observes three view model values with the view lifecycle and
 * finally stores the message id from the navigation arguments. Reason changes and text edits both
 * end in updateCharCounter.
 */
package com.branelor.chat.ui

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.viewModels
import androidx.lifecycle.n_2
import androidx.navigation.fragment.navArgs
import app.binding.ReportFormBaseBinding
import app.chat.thread.ListHashUtil
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ProgressTimerTask
import app.chat.thread.ReportMessageFragmentArgs
import app.chat.thread.ReportReasonListener
import app.tallera.ActionClickListener
import app.menu.sections.ClickHandler
import app.observers2.UiObserver
import app.ui.NavigationViewModel
import app.ui.helpers.ObserverDispatcher
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.minidokaid.R
import java.util.Timer
import report.ReportState

class ReportMessageFragment : BaseFragmentVM<ReportFormBaseBinding>() {

    val navArgs = navArgs<ReportMessageFragmentArgs>()
    /**
     * Scoped to this fragment and built by viewModelFactory; reportViewModel below reads this same
     * instance.
     */
    override val viewModel by viewModels<MessagesThreadViewModel> { viewModelFactory }
    private val reportViewModel get() = viewModel

    private val reportState = ReportState(0)

    /** The report as chosen so far (message and reason type), as the submit button reads it. */
    val reportArgs get() = reportState

    override fun getLayoutId() = R.layout.fragment_report_message

    override fun initUI() {
        val reason = SpannableString(getString(R.string.report_reason))
        // Colors only the character at index 18 red, so the string must have at least 19
        // characters or setSpan throws.
        reason.setSpan(ForegroundColorSpan(Color.RED), 18, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.reasonText.text = reason
        binding.eventTypeGroup.setOnCheckedChangeListener(ReportReasonListener(this))
        binding.reportInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A null editable leaves the counter unchanged.
                editable?.let { updateCharCounter(editable.length) }
            }
        })
        binding.submitButton.setOnClickListener(ActionClickListener(3, this))
        reportViewModel.isRecipientSearchView.observe(viewLifecycleOwner, n_2(12, this))
        reportViewModel.errorEventView.observe(viewLifecycleOwner, UiObserver(8, this))
        reportViewModel.isLoadingMoreView.observe(viewLifecycleOwner, ObserverDispatcher(8, this))

        binding.toolbar.setNavigationOnClickListener(ClickHandler(3, this));

        reportState.messageId = navArgs.value.item.id
    }

    fun  selectReason(index: Int) {

        // Maps the radio index through ListHashUtil and marks the view model as sending, then
        // refreshes the counter from the current input length.
        reportState.reason = ListHashUtil.reasonFor(index)

        reportViewModel.isSending.value = true

        binding.reportInput.text?.let {
            updateCharCounter(it.length)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    fun updateCharCounter(count: Int) {

        binding.characterCountText.text = String.format(getString(R.string.char_counter), count, 5000)

        // Each call creates a new Timer whose thread runs the task about 50 ms later, so every
        // keystroke schedules its own run.
        Timer().schedule(ProgressTimerTask(reportViewModel, count), 50);
    }
}
