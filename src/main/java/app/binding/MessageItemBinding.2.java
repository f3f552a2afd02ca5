package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.thread.MessagesThreadViewModel;

import com.branelor.chat.ui.models.MessageUI;
import com.branelor.core_ui.customviews.TimeAgo;

/**
 * Base for a message row with subject, title, body, time, flag icons, an options icon and a nested
 * replies list. Unlike its siblings, the bound MessageUI and formatter are kept in fields without
 * the m prefix.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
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

  public MessageUI message;

  public MessagesThreadViewModel formatter;

  /**
   * Views arrive already resolved and are only stored here, so whatever the subclass passes, null
   * included, ends up in the fields.
   */
  public MessageItemBinding(Object _bindingComponent, View _root,
      AppCompatTextView bodyView, AppCompatTextView subjectView, CardView cardView,
      ImageView flaggedIconReceived, ImageView flaggedIcon, ConstraintLayout container,
      ImageView optionsIcon, RecyclerView repliesList, TimeAgo timeView,
      AppCompatTextView titleView) {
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
}
