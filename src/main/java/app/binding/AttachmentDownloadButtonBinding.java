/*
 * Declares the binding for one document attachment list item: a download button, root layout, file
 * icon and two text views, plus the Attachment2 item. Subclasses implement setItem, and inflate
 * goes through DataBindingUtil, which picks the concrete class for this layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.attachments.model.Attachment2;

import com.google.android.material.button.MaterialButton;

public abstract class AttachmentDownloadButtonBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The item last handed to setItem; subclasses read it when bindings run.
     */
    public Attachment2 item;

    public final MaterialButton downloadButton;

    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView sizeText;

    public AttachmentDownloadButtonBinding(Object _bindingComponent, View _root, MaterialButton downloadButton, ConstraintLayout rootLayout, ImageView iconImage, TextView titleText, TextView sizeText) {
        // The zero passed up means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.downloadButton = downloadButton;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.sizeText = sizeText;
    }

    public abstract void setItem(Attachment2 item);

    public static AttachmentDownloadButtonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns whatever binding DataBindingUtil has registered for this layout, typed as this
        // class.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.document_attachment_list_item, root, attachToRoot);
    }
}
