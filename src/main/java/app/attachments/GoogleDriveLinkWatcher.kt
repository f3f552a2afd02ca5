/*
 * Keeps a Drive link dialog's confirm button enabled only while the typed text is an http or https
 * URL.
 */
package app.attachments

import android.text.Editable
import android.text.TextWatcher
import android.webkit.URLUtil
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog

class GoogleDriveLinkWatcher(private val dialog: GoogleDriveLinkBottomSheetDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val binding = dialog.binding
        // Every edit resets the error state, and a null Editable turns into the text "null", which
        // fails the check.
        binding.linkLayout.error = false
        binding.confirmButton.isEnabled =
            URLUtil.isNetworkUrl(s.toString())
    }

}
