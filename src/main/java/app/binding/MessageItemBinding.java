package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import items.MessageItemModel;
import app.chat.thread.MessagesListViewModel;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

/**
 * Views of one message row, plus the item and view model it shows. The impl marks its own dirty
 * bits in these setters; assigning the fields directly does not schedule a rebind.
 */
public abstract class MessageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public MessageItemModel item;

    public MessagesListViewModel viewModel;

    public final ImageView avatar;

    public final ImageView flagIcon;

    public final ImageView attachmentIcon;

    public final TextView subjectText;

    public final TextView senderName;

    public final TimeAgo timeAgo;

    public final BadgeView unreadBadge;

    /**
     * Argument order is not slot order; subclasses pick each view out by slot before calling this.
     */
    public MessageItemBinding(Object _bindingComponent, View _root, ImageView avatar, ImageView flagIcon, ImageView attachmentIcon, TextView subjectText, TextView senderName, TimeAgo timeAgo, BadgeView unreadBadge) {
        super(_bindingComponent, _root, 0);
        this.avatar = avatar;
        this.flagIcon = flagIcon;
        this.attachmentIcon = attachmentIcon;
        this.subjectText = subjectText;
        this.senderName = senderName;
        this.timeAgo = timeAgo;
        this.unreadBadge = unreadBadge;
    }

    public abstract void setItem(MessageItemModel item);

    public abstract void setViewModel(MessagesListViewModel viewModel);

    public static MessageItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.messages_list_group_item, root, attachToRoot);
    }
}
