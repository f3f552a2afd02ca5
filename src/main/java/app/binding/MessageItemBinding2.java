/*
 * Fills a received message row from a MessageUI and the thread view model. Setters mark the
 * message bit 0x1 or the presenter bit 0x2 and request a rebind, and the constructor starts with
 * the full-rebind bit 0x4. When the message bit or full bit is set, executeBindings reads the
 * author, type, content, translation and attachments. It then works out from the flag state, the
 * resolution check and a feature flag whether the flagged label and icon show. Along the way it
 * adds derived bits 0x8 to 0x100 to its local copy of the flags, to record which branches apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.thread.MessagesThreadViewModel;
import app.attachments.model.Attachment2;
import com.branelor.chat.ui.models.FlagDetailsUI;
import com.branelor.chat.ui.models.MessageUI;
import com.branelor.chat.ui.models.RecipientUI;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.minidokaid.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.ui.text.TextBindingAdapters;
import chat.models.MessageType;
import app.ui.binding.ViewBindingAdapters;

public final class MessageItemBinding2 extends MessageItemBaseBinding {

    /**
     * Bits set by callers: 0x1 is the message, 0x2 the presenter and 0x4 a full rebind; the
     * derived bits never reach this field.
     */
    public long dirtyFlags = -1L;

    public MessageItemBinding2(View view, DataBindingComponent component) {
        // Fifteen slots: the ids in viewIndexes fill slots 11 to 14, binding tags fill the rest,
        // and slot 0 is the root.
        this(view, component, ViewDataBinding.mapBindings(component, view, 15, null, viewIndexes));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setMessage(MessageUI message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setPresenter(MessagesThreadViewModel presenter) {
        this.presenter = presenter;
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
            // Copying and clearing in one locked step keeps any setter call made during this pass
            // pending for the next one.
            this.dirtyFlags = 0;
        }
        MessageUI messageUIMessageUI = this.message;
        MessagesThreadViewModel messagesThreadViewModelPresenter = this.presenter;

        // These are the defaults used when the message or author is null: texts stay null, colours
        // 0 and every visibility false.
        MessageType messageTypeCreatedBy$messageTypeOne = null;
        RecipientUI recipientUICreatedBy = null;
        String firstNameStringAndFirstName = null;
        String fullNameStringAndFullName = null;
        String avatarStringAndAvatar = null;
        int placeholderBackgroundColorInt = 0;
        int placeholderForegroundColorInt = 0;
        String createdAtCreatedBy = null;
        boolean broadCastBooleanMessageTypeBroadcast = false;
        boolean isTranslatedBoolean = false;
        String contentStringTrimContent = null;
        boolean contentNotEmpty = false;
        List<Attachment2> messageAttachmentsNullableList = null;
        boolean flaggedBoolean = false;
        boolean flaggedBooleanFlagged = false;
        boolean isResolved = false;
        boolean messageAttachmentsUnspecified = false;
        if ((dirtyFlags & 0x7L) != 0) {
            // Author, type, time, translation and content change only with the message, so a
            // presenter-only update skips this block and every view written from it.
            if ((dirtyFlags & 0x5L) != 0) {
                if (messageUIMessageUI != null) {
                    messageTypeCreatedBy$messageTypeOne = messageUIMessageUI.getMessageType();
                    recipientUICreatedBy = messageUIMessageUI.getCreatedBy();
                    createdAtCreatedBy = messageUIMessageUI.getCreatedAt();
                    isTranslatedBoolean = messageUIMessageUI.isTranslated();
                    contentStringTrimContent = messageUIMessageUI.getContent();
                }
                // A null message gives a null type, so the name and broadcast icon are hidden.
                broadCastBooleanMessageTypeBroadcast = messageTypeCreatedBy$messageTypeOne == MessageType.MESSAGE_TYPE_BROADCAST;
                if (recipientUICreatedBy != null) {
                    firstNameStringAndFirstName = recipientUICreatedBy.getFirstName();
                    fullNameStringAndFullName = recipientUICreatedBy.getFullName();
                    avatarStringAndAvatar = recipientUICreatedBy.getAvatarUrl();
                    placeholderBackgroundColorInt = recipientUICreatedBy.getPlaceHolderBackgroundColor();
                    placeholderForegroundColorInt = recipientUICreatedBy.getPlaceHolderFontColor();
                }
                if (contentStringTrimContent != null) {
                    // Because of the trim, whitespace-only content counts as empty and hides the
                    // card view.
                    contentStringTrimContent = contentStringTrimContent.trim();
                }
                // Missing content counts as not empty
                contentNotEmpty = !(contentStringTrimContent != null ? contentStringTrimContent.isEmpty() : false);
            }
            // Attachments and the flagged state are read for any bit, because the flag logic below
            // also depends on the presenter.
            if (messageUIMessageUI != null) {
                messageAttachmentsNullableList = messageUIMessageUI.getMessageAttachments();
                flaggedBooleanFlagged = messageUIMessageUI.isFlagged();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x10 records a flagged message and 0x8 an unflagged one; these bits live only in
                // the local copy.
                dirtyFlags |= flaggedBooleanFlagged ? 0x10L : 0x8L;
            }
            // Missing attachments count as not empty
            messageAttachmentsUnspecified = !(messageAttachmentsNullableList != null ? messageAttachmentsNullableList.isEmpty() : false);
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x40 records attachments that are null or non-empty, and 0x20 an empty list.
                dirtyFlags |= messageAttachmentsUnspecified ? 0x40L : 0x20L;
            }
        }
        // The resolution type is only read for flagged messages (0x10) or messages with attachments (0x40)
        if ((dirtyFlags & 0x50L) != 0) {
            FlagDetailsUI flagDetailsUI = messageUIMessageUI == null ? null : messageUIMessageUI.getFlagDetails();
            String resolutionTypeString = flagDetailsUI == null ? null : flagDetailsUI.getResolutionType();
            // isResolved holds the presenter's isUnresolved result for the flag's resolution type;
            // with no presenter it is false.
            isResolved = messagesThreadViewModelPresenter == null ? false : messagesThreadViewModelPresenter.isUnresolved(resolutionTypeString);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (flaggedBooleanFlagged) {
                // For a flagged message, the icon state takes that result; an unflagged message
                // stays false.
                flaggedBooleanFlagged = isResolved;
            }
            if (!messageAttachmentsUnspecified) {
                // An empty attachment list sets isResolved, and with it the flagged label's
                // visibility, to false.
                isResolved = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x100 marks a flagged message whose isUnresolved check returned true; the
                // feature flag is consulted only then.
                dirtyFlags |= flaggedBooleanFlagged ? 0x100L : 0x80L;
            }
        } else {
            isResolved = false;
        }
        // Example on a full rebind: a flagged message with two attachments, isUnresolved true and
        // flagged_messages enabled gives local bits 0x4|0x10|0x40|0x100 = 0x154, and both the
        // label and the icon show. With the feature disabled, only the label shows.
        boolean flaggedFlagsBoolean = (dirtyFlags & 0x100L) != 0 && messagesThreadViewModelPresenter != null ? messagesThreadViewModelPresenter.getFlagManager().isEnabled("flagged_messages") : false;
        if ((dirtyFlags & 0x7L) != 0) {
            flaggedBoolean = flaggedBooleanFlagged && flaggedFlagsBoolean;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The label and icon are rewritten for any bit, so a new presenter alone updates them.
            ViewBindingAdapters.setVisible(this.flaggedLabel, isResolved);
            ViewBindingAdapters.setVisible(this.flaggedIcon, flaggedBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setVisible(this.nameText, broadCastBooleanMessageTypeBroadcast);
            ViewBindingAdapters.setVisible(this.broadcastIcon, broadCastBooleanMessageTypeBroadcast);
            ViewBindingAdapters.setVisible(this.cardView, contentNotEmpty);
            ViewBindingAdapters.setVisible(this.translatedIcon, isTranslatedBoolean);
            // A null author passes null URL and name and zero placeholder colours to the avatar
            // loader.
            ViewBindingAdapters.loadAvatar(this.avatarView, avatarStringAndAvatar, fullNameStringAndFullName, null, placeholderBackgroundColorInt, placeholderForegroundColorInt);
            // The list shows when attachments are null or non-empty, the same test that set 0x40.
            ViewBindingAdapters.setVisible(this.attachmentList, messageAttachmentsUnspecified);
            TextBindingAdapters.setText(this.timeAgoText, createdAtCreatedBy);
            TextBindingAdapters.setText(this.tvFullName, fullNameStringAndFullName);
            // Content descriptions are set only when android.os.Build.VERSION.SDK_INT is at least 4.
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.avatarView.setContentDescription(firstNameStringAndFirstName);
                this.timeAgoText.setContentDescription(createdAtCreatedBy);
                this.tvFullName.setContentDescription(fullNameStringAndFullName);
            }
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
            // Only the full-rebind bit, which satisfies the 0x5 and 0x7 masks, so the next pass
            // writes every view.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private MessageItemBinding2(View view, DataBindingComponent component, Object[] Bindings) {
        super(component, view, (AppCompatTextView) Bindings[7]
                , (MaterialButton) Bindings[14]
                , (AppCompatTextView) Bindings[11]
                , (View) Bindings[13]
                , (TextView) Bindings[9]
                , (ImageView) Bindings[8]
                , (CardView) Bindings[4]
                , (ImageView) Bindings[6]
                , (ImageView) Bindings[2]
                , (ImageView) Bindings[5]
                , (RecyclerView) Bindings[3]
                , (TimeAgo) Bindings[10]
                , (TextView) Bindings[1]
        );
        final Barrier barrierFlaggedIcon = (Barrier) Bindings[12];
        // Binding tags are cleared now that the views are held in fields.
        this.flaggedLabel.setTag(null);
        this.nameText.setTag(null);
        this.broadcastIcon.setTag(null);
        this.cardView.setTag(null);
        this.translatedIcon.setTag(null);
        this.avatarView.setTag(null);
        this.flaggedIcon.setTag(null);
        ((ConstraintLayout) Bindings[0]).setTag(null);
        this.attachmentList.setTag(null);
        this.timeAgoText.setTag(null);
        this.tvFullName.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Queues the first full bind, so the row is filled even before setMessage is called.
        invalidateAll();
    }

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.body, 11);
        viewIndexes.put(R.id.barrier_flagged_icon, 12);
        viewIndexes.put(R.id.broadcast_divider, 13);
        viewIndexes.put(R.id.b_options, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 19 goes to setMessage and 47 to setPresenter; any other id returns false.
        if (19 == variableId) {
            setMessage((MessageUI) variable);
        } else if (47 == variableId) {
            setPresenter((MessagesThreadViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
