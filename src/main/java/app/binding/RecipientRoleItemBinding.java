/*
 * Binds one RecipientUI to a recipient row. The constructor maps four slots and passes the avatar,
 * role and name views to RecipientItemBinding. Then it marks the binding dirty. setRecipient
 * raises bit 0 and requests a rebind. executeBindings takes and clears the flags under lock, then
 * reads the recipient's avatar URL, names and placeholder colours. It writes the avatar and the
 * full name, and it leaves the role view untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.chat.ui.models.RecipientUI;

import app.ui.binding.ViewBindingAdapters;
import app.ui.text.TextBindingAdapters;

public final class RecipientRoleItemBinding extends RecipientItemBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The role view is found by id in slot 3. Slots 1 and 2 hold the avatar and the name view, and
    // slot 0 holds the root layout.
    viewIds.put(com.branelor.minidokaid.R.id.tv_participant_role, 3);
  }

  public long dirtyFlags = -1L;

  public RecipientRoleItemBinding(final View root, final DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  // The views are mapped before the superclass is constructed
  private RecipientRoleItemBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    // The role view comes from slot 3 and keeps its tag. Only the avatar, the root layout and the
    // name view are cleared here.
    super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    this.avatarView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.nameView.setTag(null);
    // Stores this binding on the root so the root view leads back to it.
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks a full rebind, and the mask 0x3 below tests it together with bit 0.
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
  public final void setRecipient(RecipientUI Recipient) {
    // The recipient is stored before the flag is raised, so an already scheduled pass binds the
    // newest value.
    this.mrecipient = Recipient;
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
      // The copy and reset happen in one locked step, so a setRecipient during the pass is kept
      // for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RecipientUI recipient = mrecipient;
    java.lang.String recipientAvatarUrl = null;
    // The colour defaults are 0, so a null recipient passes colours of 0 and null strings to the
    // avatar loader.
    int recipientPlaceHolderFontColor = 0;
    java.lang.String recipientFullName = null;
    int recipientPlaceHolderBackgroundColor = 0;
    java.lang.String recipientFirstName = null;

    // bit 0: recipient changed, bit 1: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
        // Each getter is called once per pass, and the values are reused for the descriptions and
        // the views.
        if (recipient != null) {
          recipientAvatarUrl = recipient.getAvatarUrl();
          recipientPlaceHolderFontColor = recipient.getPlaceHolderFontColor();
          recipientFullName = recipient.getFullName();
          recipientPlaceHolderBackgroundColor = recipient.getPlaceHolderBackgroundColor();
          recipientFirstName = recipient.getFirstName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (android.os.Build.VERSION.SDK_INT >= 4) {
        // The avatar is described by the first name, while the name view shows and is described by
        // the full name.
        this.avatarView.setContentDescription(recipientFirstName);
        this.nameView.setContentDescription(recipientFullName);
      }
      // The avatar loader gets the URL, the full name, a null fourth argument and the two
      // placeholder colours, in that order.
      ViewBindingAdapters.loadAvatar(this.avatarView, recipientAvatarUrl, recipientFullName, null, recipientPlaceHolderBackgroundColor, recipientPlaceHolderFontColor);
      TextBindingAdapters.setText(this.nameView, recipientFullName);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 19 is accepted, as a RecipientUI. Any other id returns false.
        if (19 == variableId) {
            setRecipient((RecipientUI) variable);
        } else {
            return false;
        }
        return true;
    }
}
