package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.model.Attachment2;

/**
 * Holder for an attachment thumbnail card. setAttachment is the entry point for binding a new
 * item.
 */
public abstract class AttachmentBaseBinding extends ViewDataBinding {

    public final View cardView;

    public final ImageView ivAttachmentThumbnail;

    public Attachment2 item;


    public AttachmentBaseBinding(Object component, View view, View cardView,
            ImageView ivAttachmentThumbnail) {
        super(component, view, 0);
        this.cardView = cardView;
        this.ivAttachmentThumbnail = ivAttachmentThumbnail;
    }

    public abstract void setAttachment(Attachment2 attachment);

    public static final int NO_FLAG = 0;

}
