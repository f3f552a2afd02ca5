/*
 * Implements the staff detail binding with a single dirty flag. setViewModel, invalidateAll and
 * any change to an observed LiveData set the flag and cause a rebind. executeBindings clears the
 * flag, re-registers the member and school-name LiveData and writes the three texts. Because one
 * bit covers everything, every change rewrites all three texts.
 */
package staffbinding;

import android.view.View;
import androidx.lifecycle.LiveData;
import com.branelor.minidokaid.R;
import staff.StaffMember;
import staffdetails.StaffDetailViewModel;

public final class StaffDetailBindingImpl extends StaffDetailBinding {
    /**
     * Starts nonzero so the binding counts as pending before its first rebind; after that only the
     * lowest bit is ever set.
     */
    private long dirtyFlags = -1L;

    public StaffDetailBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root, 2,
                root.findViewById(R.id.nameText),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.districtText),
                root.findViewById(R.id.actionsRecyclerView));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(StaffDetailViewModel viewModel) {
        this.viewModel = viewModel;
        // A new view model brings new LiveData objects, so a full rebind is needed to move the
        // observers onto them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock in every method that touches it.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // This binding declares no variables, so any id is reported as unknown.
        return false;
    }

    /** The member (field 0) or the school's name (field 1) changed: the texts are bound again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Returning true tells the data-binding runtime that a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        StaffDetailViewModel vm = viewModel;
        LiveData<StaffMember> member = vm == null ? null : vm.getSelectedStaffMember();
        LiveData<String> district = vm == null ? null : vm.getSelectedDistrict();
        // Slots 0 and 1 match the localFieldCount of 2. Registering null drops any earlier
        // observer, so clearing the view model also stops updates from its LiveData.
        updateLiveDataRegistration(0, member);
        updateLiveDataRegistration(1, district);
        StaffMember shown = member == null ? null : member.getValue();
        // A null member or an unset LiveData value shows empty text. For example, while
        // selectedStaffMember has no value yet, both name and title stay blank even if the
        // school's name is shown.
        nameText.setText(shown == null ? "" : shown.getName());
        titleText.setText(shown == null ? "" : shown.getTitle());
        districtText.setText(district == null || district.getValue() == null ? "" : district.getValue());
    }
}
