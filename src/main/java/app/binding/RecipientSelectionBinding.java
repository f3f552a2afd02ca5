/*
 * Declares two avatar views and two name views for a recipient entry, inflated from
 * recipient_list_item, with a RecipientUI and a MessagesThreadViewModel that a subclass binds.
 * getRecipient and getFormatter read back what the subclass stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat.thread.MessagesThreadViewModel;

import com.branelor.chat.ui.models.RecipientUI;

public abstract class RecipientSelectionBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final ImageView avatarView;

  public final ImageView secondAvatarView;

  public final TextView nameView;

  public final TextView secondNameView;

  /**
   * Null until setFormatter is called on the subclass.
   */
  public MessagesThreadViewModel mformatter;

  public RecipientUI mrecipient;

  public RecipientSelectionBinding(Object _bindingComponent, View _root,
      ImageView avatarView, ImageView secondAvatarView, TextView nameView, TextView secondNameView) {
    // Passes 1 observed local field, unlike the 0 passed by the other row bindings here.
    super(_bindingComponent, _root, 1);
    this.avatarView = avatarView;
    this.secondAvatarView = secondAvatarView;
    this.nameView = nameView;
    this.secondNameView = secondNameView;
  }

  public abstract void setRecipient(RecipientUI recipient);

  public abstract void setFormatter(MessagesThreadViewModel formatter);

    /**
     * DataBindingUtil builds the binding for this layout id.
     */
    public static RecipientSelectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.recipient_list_item, root, attachToRoot);
    }

  /** The bound recipient and formatter, read back by the recipients' adapter. */
  public RecipientUI getRecipient() {
    return mrecipient;
  }

  /**
   * Returns the stored formatter, or null if none was set.
   */
  public MessagesThreadViewModel getFormatter() {
    return mformatter;
  }
}
