package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import attachments.Attachment;

import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

/**
 * Base for an attachment row with two icons, a time view and an options button; the Attachment
 * lives in mmodel.
 */
public abstract class MessageActionsBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final MaterialButton optionsButton;

  public final ConstraintLayout container;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TimeAgo timeView;

  public Attachment mmodel;

  public MessageActionsBinding(Object _bindingComponent, View _root,
      MaterialButton optionsButton, ConstraintLayout container, ImageView firstIcon,
      ImageView secondIcon, TimeAgo timeView) {
    super(_bindingComponent, _root, 0);
    this.optionsButton = optionsButton;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.timeView = timeView;
  }

  public abstract void setModel(Attachment model);
}
