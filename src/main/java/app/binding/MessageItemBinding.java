/*
 * Declares two bindings for message lists. The outer class covers a conversation row: avatar, flag
 * and second-avatar icons, subject and sender text, a relative time view and an unread badge. It
 * also carries the MessageItemModel and MessagesListViewModel variables that
 * MessageItemBindingImpl reads. The nested MessageItemBinding3 covers a sent message row with
 * body, subject and title text, time, two flag icons, an options icon and a replies list, fed by a
 * MessageUI and a MessagesThreadViewModel. Each inflate goes through DataBindingUtil with its own
 * layout resource.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.thread.MessagesThreadViewModel;
import com.branelor.chat.ui.models.MessageUI;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import items.MessageItemModel;
import app.chat.thread.MessagesListViewModel;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

public abstract class MessageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The conversation shown by the row; with null, MessageItemBindingImpl writes empty texts and
     * keeps the flag hidden.
     */
    public MessageItemModel item;

    /**
     * Used for row clicks and for the flagged-messages feature check; with null, clicks do nothing
     * and the flag stays hidden.
     */
    public MessagesListViewModel viewModel;

    public final ImageView avatar;

    public final ImageView flagIcon;

    /**
     * MessageItemBindingImpl loads a second avatar or a participant count into this view.
     */
    public final ImageView attachmentIcon;

    public final TextView subjectText;

    /**
     * Receives the conversation name in MessageItemBindingImpl.
     */
    public final TextView senderName;

    public final TimeAgo timeAgo;

    public final BadgeView unreadBadge;

    /**
     * The argument order must match the slot casts in MessageItemBindingImpl's constructor, or
     * views would land in the wrong fields.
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

    /**
     * An independent binding for a different layout; it shares no fields or state with the outer
     * class.
     */
    public abstract static class MessageItemBinding3 extends ViewDataBinding {
      public static final int NONE;

      static {
        NONE = 0;
      }

      public final AppCompatTextView bodyView;

      public final AppCompatTextView subjectView;

      public final CardView cardView;

      public final ImageView flaggedIconReceived;

      public final ImageView flaggedIcon;

      public final ConstraintLayout container;

      public final ImageView optionsIcon;

      public final RecyclerView repliesList;

      public final TimeAgo timeView;

      public final AppCompatTextView titleView;

      /**
       * Supplied through setMessage and setFormatter, which concrete subclasses implement.
       */
      public MessageUI message;

      public MessagesThreadViewModel formatter;

      public MessageItemBinding3(Object _bindingComponent, View _root,
          AppCompatTextView bodyView, AppCompatTextView subjectView, CardView cardView,
          ImageView flaggedIconReceived, ImageView flaggedIcon, ConstraintLayout container,
          ImageView optionsIcon, RecyclerView repliesList, TimeAgo timeView,
          AppCompatTextView titleView) {
        // Zero observable fields are registered.
        super(_bindingComponent, _root, 0);
        this.bodyView = bodyView;
        this.subjectView = subjectView;
        this.cardView = cardView;
        this.flaggedIconReceived = flaggedIconReceived;
        this.flaggedIcon = flaggedIcon;
        this.container = container;
        this.optionsIcon = optionsIcon;
        this.repliesList = repliesList;
        this.timeView = timeView;
        this.titleView = titleView;
      }

      public abstract void setMessage(MessageUI message);

      public abstract void setFormatter(MessagesThreadViewModel formatter);

      /** The names the thread's adapter uses for the seen marker, the time and the row's layout. */
      public ImageView getMessageMarker() {
        return optionsIcon;
      }

      public TimeAgo getTimestamp() {
        return timeView;
      }

      public ConstraintLayout getLayoutConstrain() {
        return container;
      }

      public static MessageItemBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the sent message list item layout through DataBindingUtil.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.sent_message_list_item, root, attachToRoot);
      }

    }
}
