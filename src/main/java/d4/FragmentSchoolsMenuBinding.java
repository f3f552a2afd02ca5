/*
 * Declares the view holder of the schools menu layout. inflate hands the inflated view to bind,
 * which builds the implementation class, and that class's constructor looks up the four views by
 * id and passes them here. The fields are final and set once, so each binding belongs to the one
 * view tree it was made from.
 */
package d4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;

/**
 * Schools menu (layout fragment_schools_menu): the schools, the subscribe button and its onboarding pulse.
 */
public abstract class FragmentSchoolsMenuBinding extends ViewDataBinding {
    public final TextView tvOnboardingTap;
    public final RecyclerView schoolsList;
    public final Button subscribeButton;
    public final ImageView backButton;


    /**
     * The last argument to the base class is the count of observed fields; zero means this binding
     * watches no observable data.
     */
    protected FragmentSchoolsMenuBinding(Object bindingComponent, View root, TextView tvOnboardingTap, RecyclerView schoolsList, Button subscribeButton, ImageView backButton) {
        super(bindingComponent, root, 0);
        this.tvOnboardingTap = tvOnboardingTap;
        this.schoolsList = schoolsList;
        this.subscribeButton = subscribeButton;
        this.backButton = backButton;
    }


    public static FragmentSchoolsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_schools_menu, parent, attachToParent));
    }

    public static FragmentSchoolsMenuBinding bind(View root) {
        return new FragmentSchoolsMenuBindingImpl(null, root);
    }
}
