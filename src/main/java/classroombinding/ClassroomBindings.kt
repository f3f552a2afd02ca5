package classroombinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import assessmentbinding.GradedAssessmentFragmentBinding
import classinfobinding.ClassInfoBinding
import com.branelor.minidokaid.R

/** The class-space layouts and the bindings that wrap them. */
object ClassroomBindings {
    fun all(): Map<Int, (DataBindingComponent?, View) -> ViewDataBinding> = mapOf(
        R.layout.graded_assessment_fragment to ::GradedAssessmentFragmentBinding,
        R.layout.class_info_fragment to ::ClassInfoBinding
    )
}
