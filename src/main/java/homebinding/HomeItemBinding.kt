/*
 * Binds the home feed card layout: its picture, title and text views are set once when the binding
 * is made, and inflate builds home_item through DataBindingUtil.
 */
package homebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import classroombinding.SimpleDataBinding
import androidx.databinding.DataBindingComponent
import com.branelor.minidokaid.R

/** Binding of `home_item`: a card of the home's feed row (picture, title, text). */
class HomeItemBinding(bindingComponent: DataBindingComponent?, root: View) : SimpleDataBinding(bindingComponent, root) {

    val image: ImageView = view(R.id.image)
    val title: TextView = view(R.id.title)
    val subtitle: TextView = view(R.id.subtitle)

    /**
     * Runs after the three view fields are set, since Kotlin initialises in declaration order.
     */
    init {
        attach()
    }

    companion object {
        /**
         * The feed adapter passes attachToParent false and lets the RecyclerView add the card
         * itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.home_item, parent, attachToParent)
    }
}
