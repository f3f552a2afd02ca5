/*
 * Keeps the row's binding, so the adapter and the icon callback can reach its views.
 */
package app.menu.sections

import androidx.recyclerview.widget.RecyclerView
import databinding.SectionsMenuItemBinding

class SectionViewHolder(
    val binding: SectionsMenuItemBinding
) : RecyclerView.ViewHolder(binding.root)
