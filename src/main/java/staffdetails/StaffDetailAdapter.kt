/*
 * Turns the details view model's contact actions into buttons. The action list is taken once, when
 * the adapter is made. Each button is labelled from its string id, and a tap passes the label and
 * value back to StaffDetailViewModel.onActionClicked.
 */
package staffdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R

/** The contact buttons of the details sheet, one per action the member has. */
class StaffDetailAdapter(
    private val viewModel: StaffDetailViewModel,
) : RecyclerView.Adapter<StaffDetailAdapter.ActionHolder>() {

    /**
     * Read only once, at construction: actions set on the view model later do not show until a new
     * adapter is made.
     */
    private val actions = viewModel.actions()

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder =
        ActionHolder(LayoutInflater.from(parent.context).inflate(R.layout.staff_detail_action_item, parent, false) as Button)

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val (label, value) = actions[position]
        holder.button.setText(label)
        holder.button.setOnClickListener { viewModel.onActionClicked(label, value) }
    }

    class ActionHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
