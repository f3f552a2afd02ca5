/*
 * Lets data binding create the bindings of the media-feed layouts. getDataBinder looks the layout
 * id up in BINDINGS, checks that the root's tag names that layout, and calls the matching
 * constructor. getLayoutId turns a root tag back into its layout id. Both list the same fourteen
 * layouts. A layout added to only one of them could be bound from its id but not from its tag, or
 * the other way round.
 */
package feedbinding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.branelor.minidokaid.R
import com.branelor.minidokaid.databinding.NewsListItemBinding
import databinding.FormsV2ListFragmentBinding
import filtersbinding.FiltersBottomSheetBinding
import filtersbinding.FiltersDoneButtonBinding
import livefeedbinding.LiveFeedFragmentBinding
import notificationsbinding.NotificationsFragmentBinding
import pagesui.PagesFragmentBinding
import athleticsui.AthleticsBinding
import databinding.HomeFragmentBinding
import databinding.CombinedFeedFragmentBinding
import homebinding.HomeItemBinding
import homebinding.HomeRowBinding
import newsbinding.NewsDetailsBinding
import newsbinding.NewsFragmentBinding

/**
 * Maps the media-feed layouts to their bindings. Each layout's root carries the tag
 * "layout/<name>_0", as generated layouts do.
 */
class FeedDataBinderMapper : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // An unknown layout id returns null before the tag is read.
        val create = BINDINGS[layoutId] ?: return null
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        // Example: for R.layout.home_row the tag must be exactly "layout/home_row_0". A view
        // inflated from another layout, or one whose tag is not that string, fails with
        // IllegalArgumentException before any binding is built.
        require(tag == "layout/${view.resources.getResourceEntryName(layoutId)}_0") { "The tag for layout $layoutId is invalid. Received: $tag" }
        return create(bindingComponent, view)
    }

    /**
     * Bindings over several root views are never made by this mapper.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    /** The layout of a root tag "layout/<name>_0" (DataBindingUtil.bind reads it). */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/news_detail_dialog_fragment_0" -> R.layout.news_detail_dialog_fragment
        "layout/news_fragment_0" -> R.layout.news_fragment
        "layout/news_list_item_0" -> R.layout.news_list_item
        "layout/forms_v2_list_fragment_0" -> R.layout.forms_v2_list_fragment
        "layout/live_feed_fragment_0" -> R.layout.live_feed_fragment
        "layout/filters_bottom_sheet_0" -> R.layout.filters_bottom_sheet
        "layout/filters_dialog_done_button_0" -> R.layout.filters_dialog_done_button
        "layout/notifications_fragment_0" -> R.layout.notifications_fragment
        "layout/pages_fragment_0" -> R.layout.pages_fragment
        "layout/athletics_fragment_0" -> R.layout.athletics_fragment
        "layout/home_fragment_0" -> R.layout.home_fragment
        "layout/home_item_0" -> R.layout.home_item
        "layout/home_row_0" -> R.layout.home_row
        "layout/combined_feed_fragment_0" -> R.layout.combined_feed_fragment
        else -> 0
    }

    /**
     * No binding variable names are known here, so no id maps to a name.
     */
    override fun convertBrIdToString(localId: Int): String? = null

    companion object {
        /**
         * Built on first use. Each entry maps a layout id to the constructor of its binding, which
         * is called with the component, possibly null, and the root view.
         */
        val BINDINGS: Map<Int, (DataBindingComponent?, View) -> ViewDataBinding> by lazy {
            mapOf(
                R.layout.news_fragment to ::NewsFragmentBinding,
                R.layout.news_list_item to ::NewsListItemBinding,
                R.layout.forms_v2_list_fragment to ::FormsV2ListFragmentBinding,
                R.layout.news_detail_dialog_fragment to ::NewsDetailsBinding,
                R.layout.live_feed_fragment to ::LiveFeedFragmentBinding,
                R.layout.filters_bottom_sheet to ::FiltersBottomSheetBinding,
                R.layout.filters_dialog_done_button to ::FiltersDoneButtonBinding,
                R.layout.notifications_fragment to ::NotificationsFragmentBinding,
                R.layout.pages_fragment to ::PagesFragmentBinding,
                R.layout.athletics_fragment to ::AthleticsBinding,
                R.layout.home_fragment to ::HomeFragmentBinding,
                R.layout.home_item to ::HomeItemBinding,
                R.layout.home_row to ::HomeRowBinding,
                R.layout.combined_feed_fragment to ::CombinedFeedFragmentBinding
            )
        }
    }
}
