/*
 * Adapts a paged list of notifications into cards built in code, using DiffUtil to match items by
 * id when new pages arrive. Each bind fills the message text and shows or hides the open button
 * according to the item's link.
 */
package com.branelor.media.notifications.ui

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.branelor.core_ui.customviews.NotificationCardView
import notificationsdomain.NotificationItem

/**
 * The paged notifications, each on a NotificationCardView: title and message; the open button
 * shows only for a notification with a link, and opens it.
 */
class NotificationsAdapter : PagedListAdapter<NotificationItem, NotificationsAdapter.NotificationHolder>(DIFF) {

    class NotificationHolder(val card: NotificationCardView) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder =
        NotificationHolder(NotificationCardView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        // A paged list can hand out null placeholders; those positions bind nothing, so the holder
        // keeps its previous content.
        val item = getItem(position) ?: return
        val card = holder.card
        // An empty title shows the message alone; otherwise the title sits on its own line above
        // the message.
        card.notificationMessage.text = if (item.title.isEmpty()) item.message else "${item.title}\n${item.message}"
        val link = item.link
        card.notificationButton.visibility = if (link == null) View.GONE else View.VISIBLE
        // The link is checked again inside the listener, since the captured value is null when the
        // button is hidden.
        card.notificationButton.setOnClickListener { if (link != null) AppUtils.openLink(card.context, link, item.title) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NotificationItem>() {
            override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem) = oldItem == newItem
        }
    }
}
