/*
 * Declares the binding for the compact conversation row: avatar, flag icon, title, preview and
 * date text, a relative time view and an unread badge, plus item and view model variables.
 * MessageItemCompactBindingImpl derives the row content from the item, and uses the view model for
 * clicks and for the flag feature check.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import items.MessageItemModel;
import app.chat.thread.MessagesListViewModel;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

public abstract class MessageItemCompactBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public MessageItemModel item;

    public MessagesListViewModel viewModel;

    public final ImageView avatar;

    public final ImageView flagIcon;

    public final TextView titleText;

    public final TextView previewText;

    /**
     * MessageItemCompactBindingImpl writes the conversation name into this view.
     */
    public final TextView dateText;

    public final TimeAgo timeAgo;

    public final BadgeView unreadBadge;

    /**
     * The argument order must match the slot casts in MessageItemCompactBindingImpl.
     */
    public MessageItemCompactBinding(Object _bindingComponent, View _root, ImageView avatar, ImageView flagIcon, TextView titleText, TextView previewText, TextView dateText, TimeAgo timeAgo, BadgeView unreadBadge) {
        super(_bindingComponent, _root, 0);
        this.avatar = avatar;
        this.flagIcon = flagIcon;
        this.titleText = titleText;
        this.previewText = previewText;
        this.dateText = dateText;
        this.timeAgo = timeAgo;
        this.unreadBadge = unreadBadge;
    }

    public abstract void setItem(MessageItemModel item);

    public abstract void setViewModel(MessagesListViewModel viewModel);

    public static MessageItemCompactBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the messages list item layout through DataBindingUtil.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.messages_list_item, root, attachToRoot);
    }
}
