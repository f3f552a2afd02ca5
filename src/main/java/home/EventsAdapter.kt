/*
 * Binds each of the home's coming events to a card showing its title, date text and location, from
 * a list fixed at construction.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.NavigationViewModel
import homebinding.HomeRowBinding

/** The home's carousel of coming events, one card each. */
class EventsAdapter(private val viewModel: NavigationViewModel, private val items: List<HomeEvent>) :
    RecyclerView.Adapter<HomeRowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeRowViewHolder =
        HomeRowViewHolder(HomeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            // Each card is set to the list's full width and its content's height, replacing
            // whatever layout params inflation gave it.
            it.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeRowViewHolder, position: Int) {
        val event = items[position]
        holder.binding.title.text = event.title
        holder.binding.date.text = event.dateText
        holder.binding.location.text = event.location
    }
}
