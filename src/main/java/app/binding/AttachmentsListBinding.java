/*
 * Declares the binding for the thread attachments screen and exposes its RecyclerView and
 * MaterialToolbar. It has no variables, and inflate returns whatever class DataBindingUtil
 * registers for that layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class AttachmentsListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public AttachmentsListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, MaterialToolbar toolbar) {
        // Zero observable fields are passed to ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static AttachmentsListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.minidokaid.R.layout.messages_thread_attachments_fragment, root, attachToRoot);
    }
}
