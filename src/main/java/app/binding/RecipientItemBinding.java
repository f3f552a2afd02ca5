/*
 * Declares the avatar, role and name views of a recipient row and the RecipientUI that a subclass
 * binds through setRecipient.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.chat.ui.models.RecipientUI;

public abstract class RecipientItemBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final ImageView avatarView;

  public final TextView roleView;

  public final TextView nameView;

  /**
   * Set only by a subclass's setRecipient and read by its binding pass.
   */
  public RecipientUI mrecipient;

  public RecipientItemBinding(Object _bindingComponent, View _root,
      ImageView avatarView, TextView roleView, TextView nameView) {
    // Passes 0 observed local fields, so changes inside the recipient do not cause a rebind.
    super(_bindingComponent, _root, 0);
    this.avatarView = avatarView;
    this.roleView = roleView;
    this.nameView = nameView;
  }

  public abstract void setRecipient(RecipientUI recipient);
}
