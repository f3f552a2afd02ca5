package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat.model.MessageItemModel;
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
        super(0, _root, _bindingComponent);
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
}
