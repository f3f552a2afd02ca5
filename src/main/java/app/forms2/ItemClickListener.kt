package app.forms2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.forms2.models.AnswerOption
import app.stream.StreamAdapter
import items.AttachmentItem

/**
 * A reusable, generic [View.OnClickListener] that delegates the click action back to the adapter.
 * The [adapter] can be any instance of [RecyclerView.Adapter] for a multiple list.
 * The [item] is the data model associated with the clicked view.
 * The [clickType] selects which adapter and action the click is delegated to.
 */
// region Listeners
class ItemClickListener<T : RecyclerView.Adapter<*>>(
    private val adapter: T,
    private val item: Any,
    private val clickType: Int
) : View.OnClickListener {
    /**
     * Type 0 requires an OptionsAdapter and an AnswerOption; any other value assumes a
     * StreamAdapter and an AssignmentItem. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> (adapter as OptionsAdapter).itemClick(item as AnswerOption)
            else -> (adapter as StreamAdapter).viewModel.onAssignmentClick(item as AttachmentItem.AssignmentItem)
        }
    }
}
// endregion
