/*
 * Abstract data binding for an attachment list item. It holds the card view and thumbnail image
 * passed in by a subclass, plus the bound attachment. Its inflate helper inflates the attachment
 * item layout through DataBindingUtil, which returns the concrete binding for it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.attachments.model.Attachment2;

public abstract class AttachmentBaseBinding extends ViewDataBinding {

    public final View cardView;

    public final ImageView thumbnail;

    public Attachment2 attachment;


    public AttachmentBaseBinding(Object component, View view, View cardView,
            ImageView thumbnail) {
        // Zero observable local fields are registered, so no field change triggers a rebind.
        super(component, view, 0);
        this.cardView = cardView;
        this.thumbnail = thumbnail;
    }

    public abstract void setAttachment(Attachment2 attachment);

    public static final int NO_FLAG = 0;

    public static AttachmentBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.image_attachment_list_item, root, attachToRoot);
    }
}
