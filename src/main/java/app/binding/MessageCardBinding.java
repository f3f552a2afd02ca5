/*
 * Declares the views of a document-attachment card in a message, inflated from
 * message_document_attachment_list_item, and the Attachment model that a subclass binds through
 * setModel. The fields keep the view objects handed in by the subclass. The getters expose some of
 * them under the names the attachment list uses. The loading indicator is not stored;
 * getLoadingIndicator looks it up under the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import models.Attachment;

import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

public abstract class MessageCardBinding extends ViewDataBinding {
  /**
   * The constant is always 0 and is not read here.
   */
  public static final int NONE;

  static {
    NONE = 0;
  }

  public final MaterialButton optionsButton;

  public final CardView card;

  public final ConstraintLayout container;

  public final ImageView attachmentIcon;

  /**
   * Two separate icon fields; the subclass decides which mapped view goes into each.
   */
  public final ImageView flaggedIconSent;

  public final ImageView optionsIconView;

  public final TimeAgo timeView;

  /**
   * The body and subject texts are separate views. getLeadingBody returns the subject view, not
   * bodyView.
   */
  public final TextView bodyView;

  public final TextView subjectView;

  public Attachment mmodel;

  public MessageCardBinding(Object _bindingComponent, View _root,
      MaterialButton optionsButton, CardView card, ConstraintLayout container,
      ImageView attachmentIcon, ImageView flaggedIconSent, ImageView optionsIconView,
      TimeAgo timeView, TextView bodyView, TextView subjectView) {
    // Passes 0 observed local fields, so only setModel, not changes inside the model, leads to a
    // rebind.
    super(_bindingComponent, _root, 0);
    this.optionsButton = optionsButton;
    this.card = card;
    this.container = container;
    this.attachmentIcon = attachmentIcon;
    this.flaggedIconSent = flaggedIconSent;
    this.optionsIconView = optionsIconView;
    this.timeView = timeView;
    this.bodyView = bodyView;
    this.subjectView = subjectView;
  }

  public abstract void setModel(Attachment model);

  /** The names the message's attachment list uses for the time, the options button, the model and the text on the leading side. */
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
   * Returns subjectView, which the subclass fills with the model's subtitle.
   */
  public TextView getLeadingBody() {
    return subjectView;
  }

  public static MessageCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.message_document_attachment_list_item, root, attachToRoot);
  }

  /** The download progress shown over the attachment card. */
  public android.view.View getLoadingIndicator() {
    // Searches the root's view tree on each call rather than holding a field. It returns null if
    // no view with that id is under the root.
    return getRoot().findViewById(com.branelor.minidokaid.R.id.loadingIndicator);
  }
}
