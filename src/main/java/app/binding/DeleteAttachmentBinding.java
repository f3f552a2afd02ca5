/*
 * Binds one Attachment2 to a thumbnail for a deletable attachment row. The constructor maps the
 * root's views into three slots, passes the thumbnail and the delete button to
 * AttachmentBaseBinding, and marks everything dirty. setAttachment sets bit 0 of dirtyFlags and
 * asks for a rebind. executeBindings then takes and clears the flags under the object's lock and
 * pushes the attachment's name and URL to the thumbnail. The lock guards only the flags, and the
 * attachment field is written outside it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewBindingAdapters;
import app.attachments.model.Attachment2;

public final class DeleteAttachmentBinding extends AttachmentBaseBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Only the delete button is found by id, in slot 2; slots 0 and 1 hold the root layout and the
    // thumbnail.
    viewIds.put(com.branelor.minidokaid.R.id.b_delete_attachment, 2);
  }

  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces this with 2
   * before any binding runs.
   */
  public long dirtyFlags = -1L;

  public DeleteAttachmentBinding(final View rootView, final DataBindingComponent bindingComponent) {
    this(rootView, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, viewIds));
  }

  // The views are mapped before the superclass is constructed
  private DeleteAttachmentBinding(final View rootView, final DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, rootView, (View) bindings[2], (ImageView) bindings[1]);
    // Clears the tags on the views that were found, now that their slots are filled.
    this.thumbnail.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under the dataBinding id, so code holding only the root view
    // can get back to it.
    rootView.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 means a full rebind. It is assigned rather than ORed, so any pending bit 0 is folded
      // into the same pass.
      dirtyFlags = 2L;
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
  public final void setAttachment(Attachment2 attachment) {
    // The field is set before the flag, so a pass scheduled by an earlier call reads the newest
    // attachment.
    this.attachment = attachment;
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
      // Copies the flags to a local and zeroes them in one locked step, so a setter that runs
      // during the pass raises a new flag instead of losing one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String attachmentUrl = null;
    Attachment2 attachment = this.attachment;
    java.lang.String attachmentName = null;

    // bit 0: attachment changed, bit 1: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
        if (attachment != null) {
          attachmentUrl = attachment.getUrl();
          attachmentName = attachment.name;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (android.os.Build.VERSION.SDK_INT >= 4) {
        this.thumbnail.setContentDescription(attachmentName);
      }
      ViewBindingAdapters.loadImage(this.thumbnail, attachmentUrl);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 19 is accepted, as an Attachment2. Any other id returns false and
        // changes nothing.
        if (19 == variableId) {
            setAttachment((Attachment2) variable);
        } else {
            return false;
        }
        return true;
    }
}
