/*
 * Presents translate and report actions for one message as a bottom sheet and reports the choice
 * as a UiState. The host sets isFlagged, isTranslated and canTranslate before the view is built.
 * onViewCreated reads them once to pick each button's label and the translate button's visibility,
 * while the click handlers read isTranslated and isFlagged at tap time to choose the state. The
 * binding is cleared in onDestroyView, so it is only valid between onCreateView and that call.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.thread.UiState
import com.branelor.minidokaid.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.TranslateReportBinding

class MessageOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    private var binding: TranslateReportBinding? = null
    var onActionSelected: ((UiState) -> Unit)? = null
    var isFlagged = false
    var isTranslated = false
    var canTranslate = false

    /** The chosen option, for listeners that always call it. */
    val onOptionSelected: (UiState) -> Unit get() = { onActionSelected?.invoke(it) }

    /** The message shows its translation, so the first option is "show original". */
    val isAlternate: Boolean get() = isTranslated

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TranslateReportBinding.inflate(layoutInflater, container, false)
        binding!!.reportButton.visibility = if (canTranslate) View.VISIBLE else View.VISIBLE
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Takes a local non-null copy, so the listeners below capture it instead of re-reading the
        // field that onDestroyView clears.
        val binding = binding!!

        binding.translateButton.text = if (isTranslated) getString(R.string.show_original_language) else getString(R.string.translate_with_google)
        // Translate shows only when canTranslate is true; report keeps the visibility set in
        // onCreateView.
        binding.translateButton.visibility = if (canTranslate) View.VISIBLE else View.GONE
        binding.reportButton.text = if (isFlagged) getString(R.string.question_remove_flag) else getString(R.string.report_message)

        binding.translateButton.setOnClickListener {
            // True isTranslated sends ShowOriginalLanguage and false sends TranslateWithGoogle,
            // which matches the label chosen above.
            if (isTranslated) onActionSelected?.invoke(UiState.ShowOriginalLanguage) else onActionSelected?.invoke(UiState.TranslateWithGoogle)
            dismiss()
        }

        binding.reportButton.setOnClickListener {
            // A flagged message offers RemoveMessageFlag, and an unflagged one offers
            // ReportMessage, matching the report button's label.
            if (isFlagged) onActionSelected?.invoke(UiState.RemoveMessageFlag) else onActionSelected?.invoke(UiState.ReportMessage)
            dismiss()
        }
    }
}
