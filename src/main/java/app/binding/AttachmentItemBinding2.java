/*
 * Binds an attachment row: it maps the layout's views, takes an Attachment2 through setItem or
 * setVariable, and on each rebind writes the attachment's name and size to the title, size and
 * icon views. Setters record a dirty bit under the object lock and ask for a rebind.
 * executeBindings then takes and clears the bits, and updates views only when the item bit or the
 * full-rebind bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.minidokaid.R;
import com.google.android.material.button.MaterialButton;

import app.attachments.AttachmentIcons;
import app.attachments.model.Attachment2;
import app.ui.text.TextBindingAdapters;

public final class AttachmentItemBinding2 extends AttachmentDownloadButtonBinding {

    /**
     * Bit 1 marks a new item and bit 2 a full rebind. The field starts with all bits set, and the
     * constructor replaces that through invalidateAll.
     */
    public long dirtyFlags = -1L;

    public AttachmentItemBinding2(View view, DataBindingComponent component) {
        // There are five slots: slot 4 comes from viewIndexes by id, and mapBindings fills the
        // others from the layout's binding tags.
        this(view, component, ViewDataBinding.mapBindings(component, view, 5, null, viewIndexes));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(Attachment2 Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // 19 is the same id that setVariable routes to setItem, so observers of that property hear
        // of the change.
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared in one locked step, so a setItem that arrives during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Attachment2 item = this.item;
        String attachmentSize = null;
        String attachmentName = null;
        if ((dirtyFlags & 3L) != 0) {
            // A null item leaves both name and size null, and they are still passed on to the
            // views and to bindIcon, which gets the null item itself.
            if (item != null) {
                attachmentSize = item.size;
                attachmentName = item.name;
            } else {
                attachmentSize = null;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            // Content descriptions are set only when android.os.Build.VERSION.SDK_INT is at least 4. The texts
            // below are set either way.
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                iconImage.setContentDescription(attachmentName);
                titleText.setContentDescription(attachmentName);
                sizeText.setContentDescription(attachmentSize);
            }
            AttachmentIcons.bindIcon(iconImage, item);
            TextBindingAdapters.setText(titleText, attachmentName);
            TextBindingAdapters.setText(sizeText, attachmentSize);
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
            // Only the full-rebind bit is set here, and it still falls inside the mask of 3 that
            // executeBindings tests.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    private AttachmentItemBinding2(View view, DataBindingComponent component, Object[] Bindings) {
        super(component, view, (MaterialButton) Bindings[4]
                , (ConstraintLayout) Bindings[0]
                , (ImageView) Bindings[1]
                , (TextView) Bindings[2]
                , (TextView) Bindings[3]
        );
        // Clears the layout's binding tags from the mapped views now that fields hold them; the
        // root tag lets DataBindingUtil find this binding from its view.
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.sizeText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves the full-rebind bit pending, so the first executeBindings fills every view even
        // before setItem is called.
        invalidateAll();
    }

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.b_delete_attachment, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused by returning false.
        if (19 == variableId) {
            setItem((Attachment2) variable);
        } else {
            return false;
        }
        return true;
    }
}
