/*
 * Resolves a root tag to a layout id through getLayoutId, then turns a layout id into a new
 * binding through getDataBinder. Only two layouts are covered; every other tag or id yields 0 or
 * null.
 */
package app.databinding2

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.branelor.minidokaid.R

/**
 * Maps the forms screens' layouts to their bindings. Each layout's root carries the tag
 * "layout/<name>_0", as generated layouts do.
 */
class FormsDataBinderMapper : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.form_v2_details_fragment -> ExpandableCardBindingImpl(bindingComponent, view)
            R.layout.forms_fragment -> formsbinding.FormsBinding(bindingComponent, view)
            else -> null
        }

    /**
     * Always null, so a layout given as several root views gets no binding from this mapper.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * A null or unknown tag maps to 0, which matches no branch of getDataBinder.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/form_v2_details_fragment_0" -> R.layout.form_v2_details_fragment
        "layout/forms_fragment_0" -> R.layout.forms_fragment
        else -> 0
    }

    /**
     * Always null, so this mapper gives no id a name.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}
