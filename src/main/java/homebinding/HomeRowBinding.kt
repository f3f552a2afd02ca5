/*
 * Binds the home event card layout, setting its title, date and location views once when the
 * binding is made; inflate builds home_row through DataBindingUtil.
 */
package homebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/** Binding of `home_row`: an event card of the home's events carousel (title, date, place). */
class HomeRowBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val title: TextView = view(R.id.title)
    val date: TextView = view(R.id.date)
    val location: TextView = view(R.id.location)

    init {
        attach()
    }

    companion object {
        /**
         * EventsAdapter passes attachToParent false, since the RecyclerView adds each card itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeRowBinding =
            DataBindingUtil.inflate(inflater, R.layout.home_row, parent, attachToParent)
    }
}
