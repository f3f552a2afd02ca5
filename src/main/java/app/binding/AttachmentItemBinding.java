/*
 * Declares the binding for one row of the attachments list: a download progress button, file icon,
 * title, status icon and root layout, plus the Attachment2 item. AttachmentItemBindingImpl fills
 * these fields from its mapped view array and, on each bind, shows or hides the progress button
 * according to the item's downloaded state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.attachments.model.Attachment2;

import com.branelor.core_ui.customviews.DownloadButtonProgress;

public abstract class AttachmentItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Read by AttachmentItemBindingImpl.executeBindings; a null item leaves the title empty and
     * the progress button visible.
     */
    public Attachment2 item;

    public final DownloadButtonProgress progressButton;

    public final ImageView iconImage;

    public final TextView titleText;

    public final ImageView statusIcon;

    public final ConstraintLayout rootLayout;

    public AttachmentItemBinding(Object _bindingComponent, View _root, DownloadButtonProgress progressButton, ImageView iconImage, TextView titleText, ImageView statusIcon, ConstraintLayout rootLayout) {
        // Zero observable fields are registered with ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.progressButton = progressButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.statusIcon = statusIcon;
        this.rootLayout = rootLayout;
    }

    public abstract void setItem(Attachment2 item);

    /** The download button, under the name the list's adapter uses. */
    public DownloadButtonProgress getAttachmentDownloadButton() {
        return progressButton;
    }

    public static AttachmentItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the attachments list item layout; the result is the implementation class
        // registered for that layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.attachments_list_item, root, attachToRoot);
    }
}
