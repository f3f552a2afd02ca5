/*
 * Holds the four action text views of the attachment options sheet and inflates that layout
 * through DataBindingUtil, which returns the concrete binding registered for it;
 * AttachmentActionsBindingImpl supplies the views from its mapped array.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentActionsBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public final TextView downloadText;

    public final TextView previewText;

    public final TextView removeFlagText;

    public final TextView reportText;

    public AttachmentActionsBinding(
            Object _bindingComponent,
            View _root,
            TextView downloadText,
            TextView previewText,
            TextView removeFlagText,
            TextView reportText
    ) {

        // The zero tells ViewDataBinding that this binding observes no fields, so no change
        // listeners are registered.
        super(_bindingComponent, _root, 0);
        this.downloadText = downloadText;
        this.previewText = previewText;
        this.removeFlagText = removeFlagText;
        this.reportText = reportText;
    }

    /**
     * With attachToRoot true the inflated sheet is added to root; with false, root only supplies
     * layout parameters.
     */
    public static AttachmentActionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.attachment_options_bottom_sheet_dialog, root, attachToRoot);
    }
}
