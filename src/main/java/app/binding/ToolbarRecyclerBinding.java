/*
 * Abstract binding base that keeps a recycler view and a toolbar, both handed in by a subclass. It
 * has no inflate helper and declares no bound variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;
    public ToolbarRecyclerBinding(Object component, View view, RecyclerView recyclerView
            , MaterialToolbar toolbar) {
        super(component, view, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
