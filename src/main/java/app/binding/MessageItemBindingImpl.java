/*
 * Binds a MessageItemModel and a MessagesListViewModel to a conversation row. setItem sets dirty
 * bit 1, setViewModel sets bit 2 and invalidateAll sets bit 4. executeBindings snapshots and
 * clears these bits, derives text, avatar and flag state, then writes only the parts whose bits
 * are set. Item views update under mask 5. The flag icon updates under mask 7 because it also
 * needs the view model. The click listener is installed only under bit 4. Row clicks reach onClick
 * through a ClickListener, and onClick asks the view model to open the thread.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickListener;
import items.MessageItemModel;
import app.chat.thread.MessagesListViewModel;
import app.ui.binding.ViewBindingAdapters;
import app.ui.text.TextBindingAdapters;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.minidokaid.R;

public final class MessageItemBindingImpl extends MessageItemBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // tv_profile fills slot 8; the constructor only reads it into a local and keeps no field
        // for it.
        viewIdMap.put(R.id.tv_profile, 8);
    }

    /**
     * The root layout from slot 0, kept so executeBindings can install the click listener on it.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Built with callback id 1 and this class as handler, so row clicks end up in onClick.
     */
    public final ClickListener callback;

    public long dirtyFlags = -1L;

    public MessageItemBindingImpl(View rootView, androidx.databinding.DataBindingComponent component) {
        // Nine slots: the root, the seven bound views and tv_profile.
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 9, null, viewIdMap));
    }

    private MessageItemBindingImpl(View rootView, androidx.databinding.DataBindingComponent component, Object[] objects) {
        super(component,
                rootView,
                (ImageView) objects[1],
                (ImageView) objects[4],
                (ImageView) objects[2],
                (TextView) objects[7],
                (TextView) objects[6],
                (TimeAgo) objects[3],
                (BadgeView) objects[5]);
        TextView text2 = (TextView) objects[8];

        ImageView imageView1 = this.avatar;
        imageView1.setTag(null);

        ImageView imageView2 = this.flagIcon;
        imageView2.setTag(null);

        ImageView imageView3 = this.attachmentIcon;
        imageView3.setTag(null);

        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);

        TextView textView = this.subjectText;
        textView.setTag(null);

        TextView nameView = this.senderName;
        nameView.setTag(null);

        TimeAgo timeView = this.timeAgo;
        timeView.setTag(null);

        BadgeView badgeView = this.unreadBadge;
        badgeView.setTag(null);

        rootView.setTag(R.id.dataBinding, this);
        // Created before invalidateAll, so the listener exists before any pass with bit 4 tries to
        // install it.
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long prevFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so setters called during this pass schedule
            // another pass instead of being lost.
            prevFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MessageItemModel msgItem = this.item;
        MessagesListViewModel viewModelRef = this.viewModel;

        boolean manyParticipants = false;
        int participantCount = 0;
        String messageText = null;
        int accentColor = 0;
        int backgroundColor = 0;
        boolean hasFlagged = false;
        String timeAgoText = null;
        String secondAvatarDescription = null;
        String avatarText = null;
        String displayName = null;
        boolean isEmpty = false;
        String avatarUrl = null;
        String unreadDescription = null;
        boolean isUnread = false;

        // All derivation is skipped when no variable changed and no invalidation is pending.
        if ((prevFlags & 7L) != 0L) {
            long itemFlags = prevFlags & 5L;
            if (itemFlags != 0L) {
                int unreadCount = 0;
                if (msgItem != null) {
                    timeAgoText = msgItem.date;
                    avatarUrl = msgItem.avatarUrl;
                    avatarText = msgItem.avatarInitials;
                    displayName = msgItem.name;
                    unreadCount = msgItem.unreadCount;
                    isUnread = msgItem.unread;
                    secondAvatarDescription = msgItem.secondAvatarDescription;
                    participantCount = msgItem.participantCount;
                    messageText = msgItem.lastMessage;
                    // The color ids are fixed resources, set only when an item exists; with no
                    // item both stay 0.
                    accentColor = R.color.purpleEggplant;
                    backgroundColor = R.color.tan10;
                }

                // Formatted even with no item, in which case the count is 0.
                unreadDescription = unreadBadge.getResources()
                        .getString(R.string.number_of_unread_messages, Integer.valueOf(unreadCount));

                // More than three participants show a participant count instead of a second avatar
                manyParticipants = participantCount > 3;

                if (itemFlags != 0L) {
                    if (manyParticipants) {
                        // Bit 16 selects the participant-count text; bits 8 and 128 select the
                        // second person's initials and avatar URL. Example: 5 participants sets
                        // 16, while 3 sets 8 and 128.
                        prevFlags = prevFlags | 16L | 256L;
                    } else {
                        prevFlags = prevFlags | 8L | 128L;
                    }
                }

                // A null lastMessage leaves isEmpty false, so the null text is used as is rather
                // than the attachment line.
                if (messageText != null) {
                    isEmpty = messageText.isEmpty();
                }

                if ((prevFlags & 5L) != 0L) {
                    if (isEmpty) {
                        // Bit 1024 requests the sender-plus-sent_an_attachment line built below
                        // for an empty message.
                        prevFlags = prevFlags | 1024L;
                    } else {
                        prevFlags = prevFlags | 512L;
                    }
                }
            }

            // Evaluated whenever any of bits 1, 2 or 4 is set, so a view model change alone still
            // recomputes the flag state.
            int flaggedCount = 0;
            if (msgItem != null) {
                flaggedCount = msgItem.flaggedCount;
            }

            hasFlagged = flaggedCount > 0;

            if ((prevFlags & 7L) != 0L) {
                if (hasFlagged) {
                    // Bit 64 means the conversation has flags, so the feature check below is
                    // needed.
                    prevFlags = prevFlags | 64L;
                } else {
                    prevFlags = prevFlags | 32L;
                }
            }
        }

        String messageLine = null;
        if ((prevFlags & 1024L) != 0L) {
            String lastSender = msgItem != null ? msgItem.lastSenderName : null;
            messageLine = new StringBuilder(lastSender + " ")
                    .append(this.subjectText.getResources().getString(R.string.sent_an_attachment))
                    .toString();
        }

        boolean showFlag = false;
        String participantText = null;
        if ((prevFlags & 16L) != 0L) {
            // Two are subtracted before formatting. Example: with 5 participants,
            // total_participants is formatted with 3.
            participantCount -= 2;
            String participantsFormat = this.attachmentIcon.getResources()
                    .getString(R.string.total_participants);
            participantText = String.format(participantsFormat, participantCount);
        }

        String secondAvatarUrl = (prevFlags & 128L) != 0L && msgItem != null ? msgItem.secondAvatarUrl : null;
        String secondAvatarText = (prevFlags & 8L) != 0L && msgItem != null ? msgItem.secondAvatarInitials : null;
        // The feature lookup runs only for flagged conversations with a view model; otherwise the
        // result is false.
        boolean flagsEnabled = (prevFlags & 64L) != 0L && viewModelRef != null
                ? viewModelRef.flagManager.isEnabled("flagged_messages")
                : false;

        long itemDirty = prevFlags & 5L;
        // Without an item bit the row texts are not written below, so the values cleared in the
        // else branch are never used.
        if (itemDirty != 0L) {
            // With three or fewer participants, the second avatar shows initials and a URL; with
            // more, it shows the count text and no URL.
            if (!manyParticipants) {
                participantText = secondAvatarText;
            }
            if (manyParticipants) {
                secondAvatarUrl = null;
            }
            // A non-empty or null message is shown directly; only an empty one keeps the
            // attachment line.
            if (!isEmpty) {
                messageLine = messageText;
            }
        } else {
            messageLine = null;
            secondAvatarUrl = null;
            participantText = null;
        }

        long anyDirty = prevFlags & 7L;
        // The flag shows only when the conversation has flagged messages and the view model's
        // flagged_messages feature is enabled.
        if (anyDirty != 0L && hasFlagged) {
            showFlag = flagsEnabled;
        }

        if (itemDirty != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                ImageView avatarImg = this.avatar;
                avatarImg.setContentDescription(avatarText);
                ImageView attachImg = this.attachmentIcon;
                attachImg.setContentDescription(secondAvatarDescription);
                TextView subjTxt = this.subjectText;
                subjTxt.setContentDescription(messageText);
                TextView senderTxt = this.senderName;
                senderTxt.setContentDescription(displayName);
                TimeAgo timeAgoView = this.timeAgo;
                timeAgoView.setContentDescription(timeAgoText);
                BadgeView badgeLabel = this.unreadBadge;
                badgeLabel.setContentDescription(unreadDescription);
            }

            ImageView avatarView = this.avatar;
            Boolean unreadFlag = Boolean.TRUE;
            // Both avatars pass Boolean.TRUE and the same fixed color ids to loadAvatar.
            ViewBindingAdapters.loadAvatar(avatarView, avatarUrl, avatarText, unreadFlag, backgroundColor, accentColor);
            ImageView attachView = this.attachmentIcon;
            ViewBindingAdapters.loadAvatar(attachView, secondAvatarUrl, participantText, unreadFlag, backgroundColor, accentColor);
            TextView subjectView = this.subjectText;
            // An unread conversation gets a bold subject and a visible badge.
            ViewBindingAdapters.setBold(subjectView, isUnread);
            TextBindingAdapters.setText(subjectView, messageLine);
            TextView bodyView = this.senderName;
            TextBindingAdapters.setText(bodyView, displayName);
            TimeAgo timeView = this.timeAgo;
            TextBindingAdapters.setText(timeView, timeAgoText);
            BadgeView badgeView = this.unreadBadge;
            ViewBindingAdapters.setVisible(badgeView, isUnread);
        }

        if (anyDirty != 0L) {
            // Also runs when only the view model changed, since this is the one view that depends
            // on it.
            ViewBindingAdapters.setVisible(this.flagIcon, showFlag);
        }

        if ((prevFlags & 4L) != 0L) {
            // Bit 4 comes from invalidateAll or from the initial all-ones value, so setItem alone
            // never reattaches the listener.
            rootLayout.setOnClickListener(callback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone reaches item views, the flag and the click listener, since every mask
            // includes it.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int propertyId, Object value, int binding) {
        return false;
    }

    @Override
    public final void setItem(MessageItemModel item) {
        this.item = item;
        synchronized (this) {
            // OR keeps bits already pending, such as an earlier invalidateAll.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setViewModel(MessagesListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // Property id 47 is the id setVariable routes to this setter.
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    public final void onClick(int position) {

        // The current fields are read at click time and the position is ignored, so a recycled row
        // opens the item it holds now.
        MessageItemModel item = this.item;
        MessagesListViewModel viewModel = this.viewModel;

        // A null view model makes the click do nothing; a null item is still passed to openThread.
        if (viewModel != null) {
            viewModel.openThread(item);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 19 and 47 match the ids that setItem and setViewModel notify.
        if (19 == variableId) {
            setItem((MessageItemModel) variable);
        } else if (47 == variableId) {
            setViewModel((MessagesListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
