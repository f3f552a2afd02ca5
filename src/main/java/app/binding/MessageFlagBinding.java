/*
 * Declares the text and icon views of a sent message's status row, inflated from
 * sent_message_resolved_list_item, with a MessageUI and a MessagesThreadViewModel bound by a
 * subclass. getPresenter and setPresenter read and write the formatter under a second name, and
 * the setter forwards to setFormatter.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.chat.thread.MessagesThreadViewModel;

import com.branelor.chat.ui.models.MessageUI;

public abstract class MessageFlagBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final AppCompatTextView textView;

  public final ImageView iconView;

  /**
   * Both variables are filled only through the subclass's setters and are null until then.
   */
  public MessageUI mmessage;

  public MessagesThreadViewModel mformatter;

  public MessageFlagBinding(Object _bindingComponent, View _root,
      AppCompatTextView textView, ImageView iconView) {
    super(_bindingComponent, _root, 0);
    this.textView = textView;
    this.iconView = iconView;
  }

  public abstract void setMessage(MessageUI message);

  public abstract void setFormatter(MessagesThreadViewModel formatter);

    /**
     * DataBindingUtil builds the binding for this layout id.
     */
    public static MessageFlagBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.sent_message_resolved_list_item, root, attachToRoot);
    }

  /** The message, and the formatter under the name the thread's adapter gives it. */
  public MessageUI getMessage() {
    return mmessage;
  }

  /**
   * Returns the same object as mformatter.
   */
  public MessagesThreadViewModel getPresenter() {
    return mformatter;
  }

  public void setPresenter(MessagesThreadViewModel presenter) {
    // Delegates to the abstract setter, so storing the formatter and scheduling a rebind are left
    // to the subclass.
    setFormatter(presenter);
  }
}
