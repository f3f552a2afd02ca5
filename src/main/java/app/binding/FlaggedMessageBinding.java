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

/**
 * Binds one message's flag notice. The resolved-at text refreshes on any change, and the icon
 * description only on a message change or full rebind.
 */
public final class FlaggedMessageBinding extends FlaggedMessageBaseBinding {

    public long dirtyFlags = -1L;

    public FlaggedMessageBinding(View view, DataBindingComponent component) {
        // With no viewIndexes, mapBindings fills all three slots: 0 is the root, 1 the icon and 2
        // the text.
        this(view, component, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setMessage(MessageUI Message) {
        // The field is written before bit 1 is raised, so the pass that sees the bit reads this
        // message.
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setPresenter(MessagesThreadViewModel Presenter) {
        // Bit 2 alone refreshes only the resolved-at text, since formatting it needs the
        // presenter.
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MessageUI messageUIMessage = message;
        MessagesThreadViewModel messagesThreadViewModelPresenter = presenter;
        String flaggedComposed = null;
        String messageUICharSequence = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 5 skips this on presenter-only changes, because the description depends only on
            // the sender.
            if ((dirtyFlags & 0x5L) != 0) {
                RecipientUI recipientUIMessage = messageUIMessage != null ? messageUIMessage.getCreatedBy() : null;
                String fullNameName = recipientUIMessage != null ? recipientUIMessage.getFullName() : null;
                // With no message or creator, the name passed to the format is null.
                flaggedComposed = String.format(this.icon.getResources().getString(R.string.flagged_string), fullNameName);
            }
            FlagDetailsUI flagDetails = messageUIMessage != null ? messageUIMessage.getFlagDetails() : null;
            String resolvedAtFlagDetails = flagDetails != null ? flagDetails.getResolvedAt() : null;
            // Needs both a presenter and the flag details. Without a presenter the text is set to
            // null.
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
            // Bit 4 matches both mask 5 and mask 7, so every bound view is refreshed.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private FlaggedMessageBinding(View view, DataBindingComponent component, Object[] Bindings) {
        super(component, view, (AppCompatTextView) Bindings[2]
                , (ImageView) Bindings[1]
        );
        this.resolvedAtText.setTag(null);
        this.icon.setTag(null);
        final ConstraintLayout rootVldView0 = (ConstraintLayout) Bindings[0];
        rootVldView0.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

}
