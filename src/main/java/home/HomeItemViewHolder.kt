/*
 * View holder keeping a HomeItemBinding, with its root as the item view.
 */
package home

import androidx.recyclerview.widget.RecyclerView
import homebinding.HomeItemBinding

class HomeItemViewHolder(val binding: HomeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
