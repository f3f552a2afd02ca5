/*
 * Binds one Attachment to a document card. The card shows an icon chosen for the attachment, the
 * name, a subtitle and a time label. The constructor maps ten view slots, hands nine views to
 * MessageCardBinding, clears the tags of the views it found, and marks everything dirty. setModel
 * raises bit 0 and requests a rebind. executeBindings takes and clears the flags under lock, reads
 * the model's fields, and writes the texts, the content descriptions and the icon.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import models.Attachment;
import app.attachments.AttachmentIcons;

import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

import app.ui.text.TextBindingAdapters;

public final class MessageCardItemBinding extends MessageCardBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Slots 5 to 9 are found by id. Slots 0 to 4 hold the root layout, the attachment icon, the
    // body, the subject and the time view.
    viewIds.put(com.branelor.minidokaid.R.id.card, 5);
    viewIds.put(com.branelor.minidokaid.R.id.container, 6);
    viewIds.put(com.branelor.minidokaid.R.id.iv_flagged_icon_received, 7);
    viewIds.put(com.branelor.minidokaid.R.id.iv_flagged_icon_sent, 8);
    viewIds.put(com.branelor.minidokaid.R.id.b_options, 9);
  }

  public long dirtyFlags = -1L;

  public MessageCardItemBinding(final View root, final DataBindingComponent bindingComponent) {
    // Ten slots, 0 to 9, cover both the tagged views and the five looked up by id.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
  }

  // The views are mapped before the superclass is constructed
  private MessageCardItemBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    // The attachment icon comes from slot 1, the body from slot 2, the subject from slot 3 and the
    // time view from slot 4.
    super(bindingComponent, root, (MaterialButton) bindings[9], (CardView) bindings[5], (ConstraintLayout) bindings[6], (ImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[8], (TimeAgo) bindings[4], (TextView) bindings[2], (TextView) bindings[3]
    );
    this.attachmentIcon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.timeView.setTag(null);
    this.bodyView.setTag(null);
    this.subjectView.setTag(null);
    // Stores this binding on the root so the root view leads back to it.
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the full-rebind bit. Assigning it drops any pending bit 0 into the same pass.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return false;
    }
    return false;
  }

  @Override
  public final void setModel(Attachment Model) {
    // The model is stored before the flag is raised, so a pass already scheduled reads the new
    // model.
    this.mmodel = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags in one locked step means a concurrent setModel is either in
      // this pass or raises its bit again for the next.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Attachment model = mmodel;
    java.lang.String attachmentName = null;
    java.lang.String attachmentSubtitle = null;
    java.lang.String attachmentTimestamp = null;

    // bit 0: model changed, bit 1: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null model, all three strings stay null, and null texts and descriptions are
        // still written.
        if (model != null) {
          attachmentName = model.name;
          attachmentSubtitle = model.subtitle;
          attachmentTimestamp = model.timestamp;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (android.os.Build.VERSION.SDK_INT >= 4) {
        this.attachmentIcon.setContentDescription(attachmentName);
        this.timeView.setContentDescription(attachmentTimestamp);
        this.bodyView.setContentDescription(attachmentName);
        this.subjectView.setContentDescription(attachmentSubtitle);
      }
      // AttachmentIcons receives the model object itself, even when it is null, and picks the icon
      // from it.
      AttachmentIcons.bindIcon(this.attachmentIcon, model);
      TextBindingAdapters.setText(this.timeView, attachmentTimestamp);
      // The body view shows the name and the subject view shows the subtitle. The name also serves
      // as the icon's content description.
      TextBindingAdapters.setText(this.bodyView, attachmentName);
      TextBindingAdapters.setText(this.subjectView, attachmentSubtitle);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 19 is accepted, as an Attachment. Any other id returns false.
        if (19 == variableId) {
            setModel((Attachment) variable);
        } else {
            return false;
        }
        return true;
    }
}
