/*
 * Binds a MessageItemModel and a MessagesListViewModel to a compact conversation row. It uses the
 * same dirty bits as the full row: 1 for the item, 2 for the view model, 4 for invalidateAll.
 * executeBindings takes and clears the bits, then picks either the last message or a
 * sender-plus-attachment line. It writes text, avatar, bold and badge state only under mask 5. The
 * flag icon depends on both variables and updates under mask 7. The click listener is attached
 * under bit 4 and forwards row clicks to openThread.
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

public final class MessageItemCompactBindingImpl extends MessageItemCompactBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // tv_profile fills slot 7, which the superclass receives as previewText.
        viewIdMap.put(R.id.tv_profile, 7);
    }

    /**
     * The root layout from slot 0, where executeBindings installs the click listener.
     */
    public final ConstraintLayout rootLayout;

    public final ClickListener callback;

    public long dirtyFlags = -1L;

    public MessageItemCompactBindingImpl(View rootView, androidx.databinding.DataBindingComponent component) {
        // Eight slots: the root, six bound views and tv_profile.
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 8, null, viewIdMap));
    }

    private MessageItemCompactBindingImpl(View rootView, androidx.databinding.DataBindingComponent component, Object[] objects) {
        super(component,
                rootView,
                (ImageView) objects[1],
                (ImageView) objects[3],
                (TextView) objects[6],
                (TextView) objects[7],
                (TextView) objects[5],
                (TimeAgo) objects[2],
                (BadgeView) objects[4]);

        ImageView imageView1 = this.avatar;
        imageView1.setTag(null);

        ImageView imageView2 = this.flagIcon;
        imageView2.setTag(null);

        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);

        TextView textView = this.titleText;
        textView.setTag(null);

        TextView nameView = this.dateText;
        nameView.setTag(null);

        TimeAgo timeView = this.timeAgo;
        timeView.setTag(null);

        BadgeView badgeView = this.unreadBadge;
        badgeView.setTag(null);

        rootView.setTag(R.id.dataBinding, this);
        // Created before invalidateAll so it exists when a pass with bit 4 installs it on the root
        // layout.
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long prevFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so setters called mid-pass schedule a new pass.
            prevFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MessageItemModel msgItem = this.item;
        MessagesListViewModel viewModelRef = this.viewModel;

        boolean resolvedFlag = false;
        String timeAgoText = null;
        String displayName = null;
        String avatarUrl = null;
        boolean isUnread = false;
        String messageText = null;
        int accentColor = 0;
        int backgroundColor = 0;
        boolean isEmpty = false;
        boolean hasFlagged = false;

        // Everything derived here is skipped when no bit is dirty.
        if ((prevFlags & 7L) != 0L) {
            long itemFlags = prevFlags & 5L;
            if (itemFlags != 0L) {
                if (msgItem != null) {
                    timeAgoText = msgItem.date;
                    displayName = msgItem.name;
                    avatarUrl = msgItem.avatarUrl;
                    isUnread = msgItem.unread;
                    messageText = msgItem.lastMessage;
                    // Fixed color resource ids, left at 0 when there is no item.
                    accentColor = R.color.purpleEggplant;
                    backgroundColor = R.color.tan10;
                }

                if (messageText != null) {
                    isEmpty = messageText.isEmpty();
                }

                // 16 selects the attachment line for an empty message, 8 the message itself; a
                // null message counts as not empty.
                if (itemFlags != 0L) {
                    if (isEmpty) {
                        prevFlags = prevFlags | 16L;
                    } else {
                        prevFlags = prevFlags | 8L;
                    }
                }
            }

            // A null item counts as zero flagged messages, which keeps the flag hidden.
            hasFlagged = (msgItem != null ? msgItem.flaggedCount : 0) > 0;

            if ((prevFlags & 7L) != 0L) {
                if (hasFlagged) {
                    prevFlags = prevFlags | 64L;
                } else {
                    prevFlags = prevFlags | 32L;
                }
            }
        }

        // Example: an empty lastMessage gives the sender name, a space, then the
        // sent_an_attachment string.
        String bodyText = (prevFlags & 16L) != 0L
                ? new StringBuilder((msgItem != null ? msgItem.lastSenderName : null) + " ")
                        .append(this.titleText.getResources().getString(R.string.sent_an_attachment)).toString()
                : null;

        // Asks the view model's flagManager only when bit 64 is set and a view model exists;
        // otherwise false.
        boolean flagsEnabled = (prevFlags & 64L) != 0L && viewModelRef != null
                ? viewModelRef.flagManager.isEnabled("flagged_messages")
                : false;

        long itemDirty = prevFlags & 5L;
        // A non-empty or null message replaces the attachment line.
        if (itemDirty != 0L) {
            if (!isEmpty) {
                bodyText = messageText;
            }
        } else {
            // Without item bits no text is written, so this value goes unused.
            bodyText = null;
        }

        long anyDirty = prevFlags & 7L;
        if (anyDirty != 0L && hasFlagged) {
            // The flag is visible only for flagged conversations with the feature enabled.
            resolvedFlag = flagsEnabled;
        }

        // Update content descriptions and text
        if (itemDirty != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                // Both the avatar and the date view describe themselves with the conversation
                // name.
                this.avatar.setContentDescription(displayName);
                this.titleText.setContentDescription(messageText);
                this.dateText.setContentDescription(displayName);
                this.timeAgo.setContentDescription(timeAgoText);
            }
            // Unlike the full row, this passes null for the unread argument and uses the name as
            // the avatar's text.
            ViewBindingAdapters.loadAvatar(this.avatar, avatarUrl, displayName, null, backgroundColor, accentColor);
            ViewBindingAdapters.setBold(this.titleText, isUnread);
            TextBindingAdapters.setText(this.titleText, bodyText);
            TextBindingAdapters.setText(this.dateText, displayName);
            TextBindingAdapters.setText(this.timeAgo, timeAgoText);
            ViewBindingAdapters.setVisible(this.unreadBadge, isUnread);
        }

        if (anyDirty != 0L) {
            // Also runs when only the view model changed, because the feature check depends on it.
            ViewBindingAdapters.setVisible(this.flagIcon, resolvedFlag);
        }

        if ((prevFlags & 4L) != 0L) {
            // Bit 4 comes from invalidateAll or the initial -1, so item updates alone do not
            // reattach the listener.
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
            // Bit 4 reaches every section, since each mask includes it.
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
            this.dirtyFlags |= 1L;
        }
        // Id 19 is the one setVariable routes to setItem.
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setViewModel(MessagesListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(47);
        requestRebind();
    }

    @Override
    public final void onClick(int position) {

        // The thread is chosen by the row's current item, not by the click position.
        MessageItemModel item = this.item;
        MessagesListViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.openThread(item);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, so the caller knows the variable was not taken.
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
