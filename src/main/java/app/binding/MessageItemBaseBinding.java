/*
 * Abstract binding for a received message row. It holds the row's thirteen views, passed in by a
 * subclass, plus the message and the thread view model the row is bound to. Its inflate helper
 * inflates the row layout through DataBindingUtil. Subclasses implement setMessage and
 * setPresenter, and two getters expose the time view and the options button under other names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.thread.MessagesThreadViewModel;
import com.branelor.chat.ui.models.MessageUI;
import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

public abstract class MessageItemBaseBinding extends ViewDataBinding {

    public MessageUI message;

    public MessagesThreadViewModel presenter;

    public final AppCompatTextView bodyText;

    public final View broadcastDivider;

    public final TextView nameText;

    public final RecyclerView attachmentList;

    public final ImageView avatarView;

    public final ImageView broadcastIcon;

    public final MaterialButton button;

    public final CardView cardView;

    public final AppCompatTextView flaggedLabel;

    public final ImageView flaggedIcon;

    public final TimeAgo timeAgoText;

    public final TextView tvFullName;

    public final ImageView translatedIcon;


    /**
     * Arguments map by position, not by name: the first text view becomes flaggedLabel, the second
     * bodyText, and textView2 becomes tvFullName, while imageView to imageView4 become the
     * broadcast, translated, avatar and flagged icons. A subclass must therefore pass the views in
     * exactly this order.
     */
    public MessageItemBaseBinding(Object component, View view, AppCompatTextView appCompatTextView, MaterialButton materialButton, AppCompatTextView appCompatTextView2, View view2, TextView textView, ImageView imageView, CardView cardView, ImageView imageView2, ImageView imageView3, ImageView imageView4, RecyclerView recyclerView, TimeAgo timeAgo, TextView textView2) {
        super(component, view, 0);
        this.flaggedLabel = appCompatTextView;
        this.button = materialButton;
        this.bodyText = appCompatTextView2;
        this.broadcastDivider = view2;
        this.nameText = textView;
        this.broadcastIcon = imageView;
        this.cardView = cardView;
        this.translatedIcon = imageView2;
        this.avatarView = imageView3;
        this.flaggedIcon = imageView4;
        this.attachmentList = recyclerView;
        this.timeAgoText = timeAgo;
        this.tvFullName = textView2;
    }

    public abstract void setMessage(MessageUI messageItem);

    public abstract void setPresenter(MessagesThreadViewModel presenter);

    public static final int NO_FLAG = 0;

    public static MessageItemBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.received_message_list_item, root, attachToRoot);
    }

    /** The names the thread's adapter uses for the time and the options button. */
    public TimeAgo getTimestamp() {
        return timeAgoText;
    }

    public MaterialButton getBOptions() {
        return button;
    }
}
