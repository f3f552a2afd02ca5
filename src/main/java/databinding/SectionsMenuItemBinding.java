/*
 * Declares one section-menu row's views and its two inputs, the section and the menu view model,
 * and creates the concrete binding. inflate inflates sections_menu_item and hands the view to
 * bind. bind always returns a SectionsMenuItemBindingImpl built with no binding component. The
 * subclass's setters store into the public section and viewModel fields and ask for a rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.menu.sections.SectionsMenuViewModel;
import com.branelor.minidokaid.R;
import models.FormsUiState;

/**
 * One row of the sections menu: icon (or a custom icon loaded from a URL) and title; a tap selects the section.
 */
public abstract class SectionsMenuItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ImageView customIconImage;
    public final TextView titleText;
    /**
     * Public and writable, so assigning it directly skips setSection and no rebind is requested.
     */
    public FormsUiState section;
    public SectionsMenuViewModel viewModel;

    protected SectionsMenuItemBinding(Object bindingComponent, View root, ImageView iconImage, ImageView customIconImage, TextView titleText) {
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.customIconImage = customIconImage;
        this.titleText = titleText;
    }

    public abstract void setSection(FormsUiState section);

    public abstract void setViewModel(SectionsMenuViewModel viewModel);

    public static SectionsMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.sections_menu_item, parent, attachToParent));
    }

    public static SectionsMenuItemBinding bind(View root) {
        return new SectionsMenuItemBindingImpl(null, root);
    }
}
