/*
 * Binds an Attachment2 to an attachments list row. setItem sets dirty bit 1 and invalidateAll sets
 * bit 4. executeBindings copies and clears the bits under the lock, then reads the item. When bit
 * 1 or 4 is set, it shows the progress button only for items not yet downloaded, sets the icon
 * through AttachmentIcons, and uses the name as both title and content description. The status
 * icon is hidden on every pass where any of the low three bits is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.attachments.AttachmentIcons;
import app.attachments.model.Attachment2;
import app.ui.binding.ViewBindingAdapters;
import app.ui.text.TextBindingAdapters;

import com.branelor.core_ui.customviews.DownloadButtonProgress;
import com.branelor.minidokaid.R;

public final class AttachmentItemBindingImpl extends AttachmentItemBinding {

    /**
     * Only the timestamp text is looked up by id, into slot 5; the bound views occupy slots 0 to 4
     * without entries here.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.attachment_timestamp_text, 5);
    }

    public long dirtyFlags = -1L;

    public AttachmentItemBindingImpl(View rootView, androidx.databinding.DataBindingComponent component) {
        // Six slots: the root at 0, the four bound views at 1 to 4 and the timestamp at 5.
        this(rootView, component, ViewDataBinding.mapBindings(component, rootView, 6, null, viewIdMap));
    }

    // The views are mapped before the superclass is constructed
    private AttachmentItemBindingImpl(View rootView, androidx.databinding.DataBindingComponent component, Object[] objects) {

        super(
                component,
                rootView,
                (DownloadButtonProgress) objects[3],
                (ImageView) objects[1],
                (TextView) objects[2],
                (ImageView) objects[4],
                (ConstraintLayout) objects[0]
        );

        // Each bound view's tag is reset once the views are mapped.
        DownloadButtonProgress progressView = this.progressButton;
        progressView.setTag(null);

        ImageView attachIcon = this.iconImage;
        attachIcon.setTag(null);

        TextView attachTitle = this.titleText;
        attachTitle.setTag(null);

        ImageView statusImg = this.statusIcon;
        statusImg.setTag(null);

        ConstraintLayout layout = this.rootLayout;
        layout.setTag(null);

        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long prevFlags;
        Attachment2 attachmentData;

        synchronized (this) {
            // Copying and zeroing under the lock means a setItem arriving during this pass marks
            // fresh work for another pass instead of being lost.
            prevFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        attachmentData = this.item;

        // Mask of the low three bits; anything nonzero means some input changed since the last
        // pass.
        long anyDirty = prevFlags & 7L;
        boolean showProgress = false;
        String attachmentName = null;

        if (anyDirty != 0L) {
            // Bit 1 (setItem) or bit 4 (invalidateAll) means the item must be read again.
            if ((prevFlags & 5L) != 0L && attachmentData != null) {
                attachmentName = attachmentData.name;
            }

            boolean isDownloaded = false;
            if (attachmentData != null) {
                isDownloaded = attachmentData.downloaded;
            }

            if (anyDirty != 0L) {
                if (isDownloaded) {
                    prevFlags = prevFlags | 16L;
                } else {
                    prevFlags = prevFlags | 8L;
                }
            }

            if ((prevFlags & 5L) != 0L) {
                // Example: downloaded true gives showProgress false and hides the button; a null
                // item leaves isDownloaded false, so the button is shown.
                showProgress = !isDownloaded;
            }
        }

        long statusDirty = prevFlags & 7L;

        if ((prevFlags & 5L) != 0L) {
            ViewBindingAdapters.setVisible(this.progressButton, showProgress);
            // The icon is chosen by AttachmentIcons from the whole item, which may be null here.
            AttachmentIcons.bindIcon(this.iconImage, attachmentData);
            TextBindingAdapters.setText(this.titleText, attachmentName);
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.iconImage.setContentDescription(attachmentName);
                this.titleText.setContentDescription(attachmentName);
            }
        }

        if (statusDirty != 0L) {
            // Passes Boolean.FALSE, so on each such pass the status icon is hidden, whatever the
            // item holds.
            ViewBindingAdapters.setVisible(this.statusIcon, Boolean.FALSE);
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
            // Bit 4 alone is enough, because every item-dependent step tests mask 5, which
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
    public final void setItem(Attachment2 item) {
        this.item = item;
        synchronized (this) {
            // OR keeps bits that are already pending, so an earlier invalidateAll is not
            // overwritten.
            this.dirtyFlags |= 1L;
        }
        // Property id 19 is the same id setVariable routes to this setter.
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setItem((Attachment2) variable);
        } else {
            return false;
        }
        return true;
    }
}
