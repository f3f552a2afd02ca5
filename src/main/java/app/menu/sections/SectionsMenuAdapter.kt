/*
 * Shows the section menu rows. FormsUiState items are diffed by id for identity and by equality
 * for content. Each row gets a binding with the shared view model when it is created. On bind, the
 * custom icon view is hidden and the icon is then chosen from iconId. A valid URL shows the
 * generic forms icon while Glide loads the image, and FormIconCallback reveals the custom view
 * once the image is ready. Any other value is treated as a SectionIcon key, and any pending Glide
 * load on the recycled view is cleared.
 */
package app.menu.sections

import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.minidokaid.R
import com.bumptech.glide.Glide
import databinding.SectionsMenuItemBinding
import icons.SectionIcon
import models.FormsUiState

class SectionsMenuAdapter(
    val viewModel: SectionsMenuViewModel
) : ListAdapter<FormsUiState, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SectionViewHolder
        val item = getItem(position)
        val b = viewHolder.binding
        b.setSection(item)

        val cIcon = b.customIconImage
        // Hidden on every bind, so a recycled row does not show an earlier item's custom icon
        // before its own load succeeds.
        cIcon.setVisibility(View.GONE)

        val imageCallback = FormIconCallback(viewHolder)

        val iconUrl = item.iconId
        // isValidUrl decides between a remote icon and a built-in key. For example, an http URL is
        // loaded through Glide, while a plain key goes to SectionIcon.fromKey.
        val result = URLUtil.isValidUrl(iconUrl)

        val iconImage = b.iconImage
        if (result) {
            // The forms_v2 icon stays as the placeholder until the load finishes and the callback
            // swaps it.
            iconImage.setImageResource(SectionIcon.fromKey("forms_v2").iconRes)

            val ctx1 = b.root
            val ctx2 = ctx1.getContext()
            val requestBuilder = Glide.with(ctx2).load(iconUrl)
            val target = requestBuilder.listener(imageCallback)
            target.into(cIcon)
        } else {
            // Clearing cancels a load started for an earlier item in this recycled holder, so that
            // late result cannot reveal a stale icon.
            Glide.with(b.root.getContext()).clear(cIcon)
            val icon = SectionIcon.fromKey(iconUrl)
            iconImage.setImageResource(icon.iconRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // inflate can return null, and that case is turned into an explicit exception before the
        // cast.
        val cl = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.sections_menu_item, parent, false, null)
            ?: throw NullPointerException("null cannot be cast to non-null type com.branelor.app.databinding.SectionsMenuItemBinding")

        val binding = cl as SectionsMenuItemBinding
        // The view model is shared by all rows, so it is set once here; per-item data is set in
        // onBindViewHolder.
        binding.setViewModel(viewModel)

        return SectionViewHolder(binding)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<FormsUiState>() {
            // Compares whole items with equals.
            override fun areContentsTheSame(oldItem: FormsUiState, newItem: FormsUiState): Boolean {
                return oldItem == newItem
            }

            // Matches on id only, so rows keep their identity when other fields change.
            override fun areItemsTheSame(oldItem: FormsUiState, newItem: FormsUiState): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
