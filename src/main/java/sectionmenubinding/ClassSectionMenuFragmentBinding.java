/*
 * Holds the views of the class-section menu layout and the view model bound to them; inflate
 * inflates the layout and passes the result to bind, which builds the Impl subclass.
 */
package sectionmenubinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;
import sectionmenu.ClassSectionMenuViewModel;

/**
 * Class-section menu (layout class_section_menu_fragment): the class's tabs and a back arrow.
 */
public abstract class ClassSectionMenuFragmentBinding extends ViewDataBinding {
    /**
     * Looked up by id in the Impl constructor, so a layout without that id leaves it null.
     */
    public final RecyclerView pager;
    public final ImageView leftImageView;
    /**
     * Set by setViewModel in the Impl; null until that is called.
     */
    public ClassSectionMenuViewModel viewModel;

    protected ClassSectionMenuFragmentBinding(Object bindingComponent, View root, RecyclerView pager, ImageView leftImageView) {
        // The zero tells ViewDataBinding that this layout observes no local fields.
        super(bindingComponent, root, 0);
        this.pager = pager;
        this.leftImageView = leftImageView;
    }

    public abstract void setViewModel(ClassSectionMenuViewModel viewModel);

    public static ClassSectionMenuFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.class_section_menu_fragment, parent, attachToParent));
    }

    /**
     * Builds the binding with no binding component, looking the views up on the given root.
     */
    public static ClassSectionMenuFragmentBinding bind(View root) {
        return new ClassSectionMenuFragmentBindingImpl(null, root);
    }
}
