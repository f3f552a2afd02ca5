package chatinput

import android.view.View
import com.google.android.material.textfield.TextInputLayout

/**
 * The parts of a message input that its send action reads: the text field, the image and
 * attachment previews (a message may be sent without text when one shows) and [onSend], which
 * receives the text.
 */
class MessageInputController(
    val inputLayout: TextInputLayout,
    val imagePreview: View,
    val attachmentPreview: View,
    var onSend: ((String) -> Unit)? = null
)
