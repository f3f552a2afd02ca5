/*
 * Holds typed references to the student overview's views, found by id from the inflated root: the
 * loading indicator, the content and rewards layouts, the empty state, the avatar, name and
 * points, and the rewards list. The rewards list gets its layout manager before attach() runs.
 */
package behaviorbinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `student_overview_fragment`. */
class StudentOverviewFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val pbLoading: View = view(R.id.pb_loading)
    val clContent: ConstraintLayout = view(R.id.cl_content)
    val clRewards: ConstraintLayout = view(R.id.cl_rewards)
    val llEmpty: LinearLayout = view(R.id.ll_empty)
    val ivAvatar: ImageView = view(R.id.iv_avatar)
    val tvName: TextView = view(R.id.tv_name)
    val tvPoints: TextView = view(R.id.tv_points)
    val rvRewards: RecyclerView = view(R.id.rv_rewards)

    init {
        // Without a layout manager the rewards RecyclerView shows no rows.
        rvRewards.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
