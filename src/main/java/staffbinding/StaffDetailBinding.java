/*
 * Declares the data-binding class for the staff detail sheet. It holds the four views the layout
 * provides and the current StaffDetailViewModel. Its static inflate and bind always create a
 * StaffDetailBindingImpl, which does the actual binding.
 */
package staffbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;
import staffdetails.StaffDetailViewModel;

/**
 * Staff member details sheet (layout staff_detail_bottom_sheet): the member's name and title, the
 * school's name, and the contact buttons. The texts follow the view model's member and school.
 */
public abstract class StaffDetailBinding extends ViewDataBinding {
    public final TextView nameText;
    public final TextView titleText;
    public final TextView districtText;
    public final RecyclerView actionsRecyclerView;
    /**
     * Written by setViewModel in the implementation. executeBindings reads the member and the
     * school's name from it, and a null view model leaves all three texts empty.
     */
    public StaffDetailViewModel viewModel;

    protected StaffDetailBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText,
                                 TextView titleText, TextView districtText, RecyclerView actionsRecyclerView) {
        // localFieldCount is the number of LiveData slots the implementation observes;
        // StaffDetailBindingImpl passes 2, one for the member and one for the school's name.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.titleText = titleText;
        this.districtText = districtText;
        this.actionsRecyclerView = actionsRecyclerView;
    }

    public abstract void setViewModel(StaffDetailViewModel viewModel);

    public static StaffDetailBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params until
        // the caller adds it to a container.
        return bind(inflater.inflate(R.layout.staff_detail_bottom_sheet, null, false));
    }

    public static StaffDetailBinding bind(View root) {
        return new StaffDetailBindingImpl(null, root);
    }
}
