/*
 * Puts one Attachment into an image-attachment row. The row shows the image, a second icon whose
 * visibility follows the model, and a time label. The constructor maps five view slots and passes
 * them to MessageActionsBinding. Then it marks the binding fully dirty. setModel sets bit 0 of
 * dirtyFlags and requests a rebind. executeBindings takes and clears the flags under lock, reads
 * the model's fields once, and hands them to the shared view adapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewBindingAdapters;
import models.Attachment;

import com.branelor.core_ui.customviews.TimeAgo;
import com.google.android.material.button.MaterialButton;

import app.ui.text.TextBindingAdapters;

public final class MessageActionsItemBinding extends MessageActionsBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Only the options button is found by id, in slot 4. Slots 0 to 3 hold the container, second
    // icon, first icon and time view.
    viewIds.put(com.branelor.minidokaid.R.id.b_options, 4);
  }

  public long dirtyFlags = -1L;

  public MessageActionsItemBinding(final View root, final DataBindingComponent bindingComponent) {
    // Reserves five slots, 0 to 4, so that slot 4 set by viewIds fits.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }

  // The views are mapped before the superclass is constructed
  private MessageActionsItemBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (MaterialButton) bindings[4], (ConstraintLayout) bindings[0], (ImageView) bindings[2], (ImageView) bindings[1], (TimeAgo) bindings[3]
    );
    this.container.setTag(null);
    this.firstIcon.setTag(null);
    this.secondIcon.setTag(null);
    this.timeView.setTag(null);
    // Stores this binding on the root so the root view leads back to it.
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 marks a full rebind. No code in this class sets bit 1.
      dirtyFlags = 0x4L;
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
    // The model is stored before bit 0 is raised, so a pass scheduled by an earlier call already
    // sees this model.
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
      // The flags are read and cleared together under the lock, so a setModel that races with the
      // pass leaves its bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String modelTimestamp = null;
    Attachment model = mmodel;
    java.lang.String modelName = null;
    java.lang.String modelUrl = null;
    boolean modelVisible = false;

    // bit 0: model changed, bit 2: full rebind
    if ((dirtyFlags & 0x5L) != 0) {
        // With a null model, the name, time and URL stay null and visible stays false, and these
        // defaults are still applied to the views.
        if (model != null) {
          modelName = model.name;
          modelTimestamp = model.timestamp;
          modelUrl = model.url;
          modelVisible = model.visible;
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      if (android.os.Build.VERSION.SDK_INT >= 4) {
        this.firstIcon.setContentDescription(modelName);
        this.timeView.setContentDescription(modelTimestamp);
      }
      ViewBindingAdapters.loadImage(this.firstIcon, modelUrl);
      // The model's visible flag drives the second icon only; the first icon shows the image at
      // the model's URL.
      ViewBindingAdapters.setVisible(this.secondIcon, modelVisible);
      // The timestamp string is used both as the time view's text and as its content description.
      TextBindingAdapters.setText(this.timeView, modelTimestamp);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setModel((Attachment) variable);
        } else {
            return false;
        }
        return true;
    }
}
