/*
 * View holder keeping a HomeRowBinding, with its root as the item view.
 */
package home

import androidx.recyclerview.widget.RecyclerView
import homebinding.HomeRowBinding

class HomeRowViewHolder(val binding: HomeRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
