/*
 * Declares the sections menu view holder, which unlike the schools menu carries a view model
 * variable. inflate and bind both end in the implementation class, which finds the list, the done
 * text and the settings icon by id.
 */
package d4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.sections.SectionsMenuViewModel;
import com.branelor.minidokaid.R;

/**
 * Sections menu (layout sections_menu_fragment): the school's sections, done and settings.
 */
public abstract class SectionsMenuBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView done;
    public final ImageView settingsIcon;
    /**
     * Public and not final, but only setVm in the implementation assigns it, and setVm also marks
     * the binding for a rebind.
     */
    public SectionsMenuViewModel vm;

    protected SectionsMenuBinding(Object bindingComponent, View root, RecyclerView recyclerView, TextView done, ImageView settingsIcon) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.done = done;
        this.settingsIcon = settingsIcon;
    }

    public abstract void setVm(SectionsMenuViewModel vm);

    public static SectionsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.sections_menu_fragment, parent, attachToParent));
    }

    public static SectionsMenuBinding bind(View root) {
        return new SectionsMenuBindingImpl(null, root);
    }
}
