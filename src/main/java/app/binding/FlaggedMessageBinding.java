/*
 * Binds a flagged message row in two forms that share the same logic: a top-level class over
 * FlaggedMessageBaseBinding and a nested one over MessageFlagBinding. Setting the message or the
 * view model records a dirty bit and requests a rebind. executeBindings then writes the
 * resolved-at text, as formatted by the view model, and an icon description naming the message's
 * author. The message bit or the full-rebind bit gates the author lookup, while any bit reformats
 * the resolved-at time, since that text needs both inputs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.thread.MessagesThreadViewModel;
import com.branelor.chat.ui.models.FlagDetailsUI;
import com.branelor.chat.ui.models.MessageUI;
import com.branelor.chat.ui.models.RecipientUI;
import com.branelor.minidokaid.R;

import app.ui.text.TextBindingAdapters;

public final class FlaggedMessageBinding extends FlaggedMessageBaseBinding {

    /**
     * Bits: 0x1 is the message, 0x2 the presenter and 0x4 a full rebind.
     */
    public long dirtyFlags = -1L;

    public FlaggedMessageBinding(View view, DataBindingComponent component) {
        // Three slots with no id map, all filled from binding tags; slot 0 is the root layout,
        // slot 1 the icon and slot 2 the resolved-at text.
        this(view, component, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setMessage(MessageUI Message) {
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setPresenter(MessagesThreadViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // 47 is the id that setVariable routes to setPresenter.
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared in one locked step, so bits set during this pass survive for the
            // next one.
            this.dirtyFlags = 0;
        }

        MessageUI messageUIMessage = message;
        MessagesThreadViewModel messagesThreadViewModelPresenter = presenter;
        String flaggedComposed = null;
        String messageUICharSequence = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Only a new message or a full rebind can change the author, so a presenter-only
            // change skips rebuilding the description.
            if ((dirtyFlags & 0x5L) != 0) {
                RecipientUI recipientUIMessage = messageUIMessage != null ? messageUIMessage.getCreatedBy() : null;
                String fullNameName = recipientUIMessage != null ? recipientUIMessage.getFullName() : null;
                // The flagged_string resource is used as a format string with the author's full
                // name as its argument; that name is null when the message or its creator is
                // missing.
                flaggedComposed = String.format(this.icon.getResources().getString(R.string.flagged_string), fullNameName);
            }
            // The resolved-at text depends on both the message and the presenter, so it is
            // recomputed for any of the three bits; with no presenter it stays null.
            FlagDetailsUI flagDetails = messageUIMessage != null ? messageUIMessage.getFlagDetails() : null;
            String resolvedAtFlagDetails = flagDetails != null ? flagDetails.getResolvedAt() : null;
            messageUICharSequence = messagesThreadViewModelPresenter != null ? messagesThreadViewModelPresenter.formatResolvedAt(resolvedAtFlagDetails) : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapters.setText(this.resolvedAtText, messageUICharSequence);
        }
        // Requires a message or full-rebind bit and android.os.Build.VERSION.SDK_INT of at least 4.
        if ((dirtyFlags & 0x5L) != 0 && android.os.Build.VERSION.SDK_INT >= 4) {
            this.icon.setContentDescription(flaggedComposed);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            // Resets the flags to just the full-rebind bit, which satisfies every mask tested in
            // executeBindings.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private FlaggedMessageBinding(View view, DataBindingComponent component, Object[] Bindings) {
        super(component, view, (AppCompatTextView) Bindings[2]
                , (ImageView) Bindings[1]
        );
        // Binding tags are cleared now that the views are held in fields, and the binding is
        // stored on the root view under R.id.dataBinding.
        this.resolvedAtText.setTag(null);
        this.icon.setTag(null);
        final ConstraintLayout rootVldView0 = (ConstraintLayout) Bindings[0];
        rootVldView0.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setMessage((MessageUI) variable);
        } else if (47 == variableId) {
            setPresenter((MessagesThreadViewModel) variable);
        } else {
            // Unknown ids return false, so callers can tell the variable was not taken.
            return false;
        }
        return true;
    }

    /**
     * Same binding logic over MessageFlagBinding, whose fields are textView, iconView, mmessage
     * and mformatter, and whose second setter is setFormatter.
     */
    public static final class FlaggedMessageBinding2 extends MessageFlagBinding {
      /**
       * The bits match the outer class: 0x1 is the message, 0x2 the formatter and 0x4 a full
       * rebind.
       */
      public long dirtyFlags = -1L;

      public FlaggedMessageBinding2(final View root, final DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
      }

      // The views are mapped before the superclass is constructed
      private FlaggedMessageBinding2(final View root, final DataBindingComponent bindingComponent, final Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[2], (ImageView) bindings[1]
        );
        this.textView.setTag(null);
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root, so DataBindingUtil can return it for that view.
        root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
        invalidateAll();
      }

      @Override
      public final void invalidateAll() {
        synchronized (this) {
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
        // Local field 0 and every other id return false, so no observed field change causes a
        // rebind.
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
          if ((dirtyFlags & 0x5L) != 0) {
            RecipientUI messageCreatedBy;
            if (message != null) {
              messageCreatedBy = message.getCreatedBy();
            } else {
              messageCreatedBy = null;
            }
            java.lang.String messageCreatedByFullName = messageCreatedBy != null ? messageCreatedBy.getFullName() : null;
            formattedStringFlaggedString = java.lang.String.format(iconView.getResources().getString(com.branelor.minidokaid.R.string.flagged_string), messageCreatedByFullName);
          } else {
            // Without the message bit or the full-rebind bit, the description stays null; the
            // write below is skipped in that case as well.
            formattedStringFlaggedString = null;
          }
          FlagDetailsUI messageFlagDetails;
          if (message != null) {
            messageFlagDetails = message.getFlagDetails();
          } else {
            messageFlagDetails = null;
          }
          java.lang.String messageFlagDetailsResolvedAt = messageFlagDetails != null ? messageFlagDetails.getResolvedAt() : null;
          // A null formatter leaves the resolved-at text null, and that null is what gets passed
          // to the text view.
          if (formatter != null) {
            formatterFormatResolvedAt = formatter.formatResolvedAt(messageFlagDetailsResolvedAt);
          }
        } else {
          // Reached only when no bit was set, in which case both writes below are skipped too.
          formattedStringFlaggedString = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
          TextBindingAdapters.setText(this.textView, formatterFormatResolvedAt);
        }
        if ((dirtyFlags & 0x5L) != 0 && android.os.Build.VERSION.SDK_INT >= 4) {
          this.iconView.setContentDescription(formattedStringFlaggedString);
        }
      }

        @Override
        public boolean setVariable(int variableId, Object variable) {
            // 19 goes to setMessage and 47 to setFormatter, the same ids the setters announce.
            if (19 == variableId) {
                setMessage((MessageUI) variable);
            } else if (47 == variableId) {
                setFormatter((MessagesThreadViewModel) variable);
            } else {
                return false;
            }
            return true;
        }
    }
}
