/*
 * Abstract binding for a resolved flagged-message row. It keeps the resolved-at text and icon
 * views given by a subclass, along with the bound message and the thread view model used to format
 * it. Its inflate helper inflates the matching row layout through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.chat.thread.MessagesThreadViewModel;
import com.branelor.chat.ui.models.MessageUI;

public abstract class FlaggedMessageBaseBinding extends ViewDataBinding {

    public final AppCompatTextView resolvedAtText;

    public final ImageView icon;

    public MessageUI message;

    public MessagesThreadViewModel presenter;


    public FlaggedMessageBaseBinding(Object component, View view, AppCompatTextView resolvedAt,
            ImageView iconIv) {
        super(component, view, 0);
        this.resolvedAtText = resolvedAt;
        this.icon = iconIv;
    }

    /**
     * In the shown subclass, the setter stores the message, marks its dirty bit and requests a
     * rebind.
     */
    public abstract void setMessage(MessageUI messageOb);

    public abstract void setPresenter(MessagesThreadViewModel presenter);

    public static final int NO_FLAG = 0;

    public static FlaggedMessageBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.received_message_resolved_list_item, root, attachToRoot);
    }
}
