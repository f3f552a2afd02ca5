/*
 * Holds the graded assessment screen's views and fills its four header texts from details whenever
 * bindValues runs; the graded list is left to whoever sets an adapter on rvGradedItems.
 */
package assessmentbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import assessmentui.AssessmentDetails
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import gradedassessment.GradedAssessmentViewModel

/** Binding of `graded_assessment_fragment`: the header from [details] and the graded list. */
class GradedAssessmentFragmentBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rvGradedItems: RecyclerView = view(R.id.rv_graded_items)
    private val detailsTitle: TextView = view(R.id.details_title)
    private val detailsSubtitle: TextView = view(R.id.details_subtitle)
    private val detailsDate: TextView = view(R.id.details_date)
    private val detailsScore: TextView = view(R.id.details_score)

    /**
     * Storing a value marks the binding dirty, so the header is bound again from the new value.
     */
    var details: AssessmentDetails? = null
        set(value) {
            field = value
            markDirty()
        }

    /**
     * Unlike details, setting this does not call markDirty().
     */
    var viewModel: GradedAssessmentViewModel? = null

    init {
        attach()
    }

    override fun bindValues() {
        // A null details leaves the header texts as they were.
        val details = details ?: return
        detailsTitle.text = details.title
        detailsSubtitle.text = details.subtitle
        detailsDate.text = details.date
        detailsScore.text = details.score
    }
}
