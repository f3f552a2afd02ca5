/*
 * Declares the views of an image-attachment row in a message, inflated from
 * message_image_attachment_list_item, and the Attachment model that a subclass binds through
 * setModel. The getters give the time view, options button and model under the names the
 * attachment list reads them by.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import models.Attachment;

import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

public abstract class MessageActionsBinding extends ViewDataBinding {
  /**
   * The constant is always 0, and nothing in this class reads it.
   */
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final MaterialButton optionsButton;

  public final ConstraintLayout container;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TimeAgo timeView;

  /**
   * Filled only by a subclass's setModel. getModel returns it as it stands, including null before
   * any model is set.
   */
  public Attachment mmodel;

  public MessageActionsBinding(Object _bindingComponent, View _root,
      MaterialButton optionsButton, ConstraintLayout container, ImageView firstIcon,
      ImageView secondIcon, TimeAgo timeView) {
    // Passes 0 observed local fields, so changes inside the model are not watched; only a new
    // setModel call triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.optionsButton = optionsButton;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.timeView = timeView;
  }

  public abstract void setModel(Attachment model);

  /** The names the message's attachment list uses for the time, the options button and the model. */
  public TimeAgo getTimestamp() {
    return timeView;
  }

  public MaterialButton getBOptions() {
    return optionsButton;
  }

  public Attachment getModel() {
    return mmodel;
  }

  /**
   * DataBindingUtil returns the binding for this layout id, which the caller receives as this
   * type.
   */
  public static MessageActionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.message_image_attachment_list_item, root, attachToRoot);
  }
}
