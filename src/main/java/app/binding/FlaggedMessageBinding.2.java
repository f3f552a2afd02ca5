package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.chat.thread.MessagesThreadViewModel;

import com.branelor.chat.ui.models.FlagDetailsUI;
import com.branelor.chat.ui.models.MessageUI;
import com.branelor.chat.ui.models.RecipientUI;

import app.ui.text.TextBindingAdapters;

/**
 * Shows who flagged a message as the icon's content description and the formatted resolution time
 * as text.
 */
public final class FlaggedMessageBinding extends MessageFlagBinding {
  public long dirtyFlags = -1L;

  public FlaggedMessageBinding(final View root, final DataBindingComponent bindingComponent) {
    // No id table is passed, yet slots 0 to 2 are read below, so the array needs at least three
    // entries.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  // The views are mapped before the superclass is constructed
  private FlaggedMessageBinding(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (AppCompatTextView) bindings[2], (ImageView) bindings[1]
    );
    this.textView.setTag(null);
    this.iconView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the full-rebind bit here, because bits 0 and 1 belong to the message and the
      // formatter.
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
  public final void setMessage(MessageUI Message) {
    this.mmessage = Message;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public final void setFormatter(MessagesThreadViewModel Formatter) {
    this.mformatter = Formatter;
    synchronized(this) {
      // Bit 1 marks the formatter as changed; setMessage uses bit 0.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MessageUI message = mmessage;
    MessagesThreadViewModel formatter = mformatter;
    java.lang.String formatterFormatResolvedAt = null;
    java.lang.String formattedStringFlaggedString;

    // bit 0: message changed, bit 1: formatter changed, bit 2: full rebind
    if ((dirtyFlags & 0x7L) != 0) {
      // The flagged string depends only on the message, so a formatter-only change (bit 1) skips
      // the resource lookup.
      if ((dirtyFlags & 0x5L) != 0) {
        RecipientUI messageCreatedBy;
        if (message != null) {
          messageCreatedBy = message.getCreatedBy();
        } else {
          messageCreatedBy = null;
        }
        java.lang.String messageCreatedByFullName = messageCreatedBy != null ? messageCreatedBy.getFullName() : null;
        // If the message or its creator is null, the name passed to the format string is null.
        formattedStringFlaggedString = java.lang.String.format(iconView.getResources().getString(com.branelor.minidokaid.R.string.flagged_string), messageCreatedByFullName);
      } else {
        formattedStringFlaggedString = null;
      }
      FlagDetailsUI messageFlagDetails;
      if (message != null) {
        messageFlagDetails = message.getFlagDetails();
      } else {
        messageFlagDetails = null;
      }
      java.lang.String messageFlagDetailsResolvedAt = messageFlagDetails != null ? messageFlagDetails.getResolvedAt() : null;
      // Without a formatter the text is set to null, even when the flag details carry a resolution
      // time.
      if (formatter != null) {
        formatterFormatResolvedAt = formatter.formatResolvedAt(messageFlagDetailsResolvedAt);
      }
    } else {
      formattedStringFlaggedString = null;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // This runs on any of the three bits, because the text depends on both the message and the
      // formatter.
      TextBindingAdapters.setText(this.textView, formatterFormatResolvedAt);
    }
    // The description changes only when the message changed or a full rebind is pending.
    if ((dirtyFlags & 0x5L) != 0 && android.os.Build.VERSION.SDK_INT >= 4) {
      this.iconView.setContentDescription(formattedStringFlaggedString);
    }
  }
}
