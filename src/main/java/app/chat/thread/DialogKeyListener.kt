/*
 * Makes the back key dismiss the remove-flag dialog and reset the thread's send result to Reset.
 */
package app.chat.thread

import android.content.DialogInterface
import android.view.KeyEvent
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog

class DialogKeyListener(
    private val dialog: RemoveMessageFlagBottomSheetDialog,
) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialogFace: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only the key-up of back is consumed, so one press dismisses once; key-down and every
        // other key return false and are handled by the dialog as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                dialog.viewModel.sendResultLive.postValue(
                    MessagesThreadViewModel.SendResult.Reset
                )
                return true
            }
        }
        return false
    }
}
