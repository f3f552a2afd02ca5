/*
 * Exposes the assessment submit screen's question list and its two buttons; the adapter and the
 * click handling come from the code using it.
 */
package assessmentbinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `submit_assessment_fragment`: the questions, save-and-exit and submit. */
class SubmitAssessmentFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val rvQuestions: RecyclerView = view(R.id.rv_questions)
    val saveExitButton: Button = view(R.id.save_exit_button)
    val submitButton: Button = view(R.id.submit_assessment_button)

    init {
        // A RecyclerView lays out no rows without a layout manager, so a vertical one is set
        // before attach().
        rvQuestions.layoutManager = LinearLayoutManager(root.context)
        attach()
    }
}
