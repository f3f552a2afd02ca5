/*
 * Binding for the report-message form. It maps sixteen views of the form's layout, hands six of
 * them to ReportFormBaseBinding, and keeps only dirty-flag bookkeeping, because it binds no
 * variables. executeBindings writes nothing and just clears the flags, setVariable refuses every
 * id, and the constructor queues one rebind through invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.minidokaid.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ReportMessageBinding extends ReportFormBaseBinding {

    public long dirtyFlags = -1L;

    public ReportMessageBinding(View view, DataBindingComponent component) {
        // Sixteen slots: viewIndexes assigns ids to slots 1 through 15, and slot 0 is the root.
        this(view, component, ViewDataBinding.mapBindings(component, view, 16, null, viewIndexes));
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no variables, a rebind only clears the pending bit.
            dirtyFlags = 0;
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
            // A lone full-rebind bit; any nonzero value keeps hasPendingBindings true until the
            // next executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    private ReportMessageBinding(View view, DataBindingComponent component, Object[] Bindings) {
        // Slots follow viewIndexes: 15 is the submit button, 13 the et_report input, 6 the radio
        // group, 2 the toolbar, 5 the reason text and 14 the character count. They are passed in
        // the order the base constructor expects.
        super(component, view, (MaterialButton) Bindings[15]
                , (RequiredFieldTextInputEditText) Bindings[13]
                , (RadioGroup) Bindings[6]
                , (MaterialToolbar) Bindings[2]
                , (TextView) Bindings[5]
                , (MaterialTextView) Bindings[14]
        );
        final ImageView ivFlaggedIcon = (ImageView) Bindings[3];
        final TextInputLayout messageTextIntputLayout = (TextInputLayout) Bindings[12];
        final RadioButton rbBullyng = (RadioButton) Bindings[9];
        final RadioButton rbIllegal = (RadioButton) Bindings[7];
        final RadioButton rbInappropiate = (RadioButton) Bindings[8];
        final RadioButton rbOther = (RadioButton) Bindings[10];
        final NestedScrollView reportMessageContainer = (NestedScrollView) Bindings[1];
        final TextView tvAdditionalInfo = (TextView) Bindings[11];
        final TextView tvTitle = (TextView) Bindings[4];
        final ConstraintLayout rootVldView0 = (ConstraintLayout) Bindings[0];
        // Only the root's tag is cleared here; the other views were located through the ids in
        // viewIndexes.
        rootVldView0.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets DataBindingUtil return this
        // instance for it.
        view.setTag(R.id.dataBinding, this);
        // Queues the first rebind, which only clears the flag.
        invalidateAll();
    }

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.report_message_container, 1);
        viewIndexes.put(R.id.toolbar, 2);
        viewIndexes.put(R.id.iv_flagged_icon, 3);
        viewIndexes.put(R.id.tv_title, 4);
        viewIndexes.put(R.id.tv_reason, 5);
        viewIndexes.put(R.id.rg_event_type, 6);
        viewIndexes.put(R.id.rb_illegal, 7);
        viewIndexes.put(R.id.rb_inappropiate, 8);
        viewIndexes.put(R.id.rb_bullyng, 9);
        viewIndexes.put(R.id.rb_other, 10);
        viewIndexes.put(R.id.tv_additional_info, 11);
        viewIndexes.put(R.id.message_text_intput_layout, 12);
        viewIndexes.put(R.id.et_report, 13);
        viewIndexes.put(R.id.tv_report_character_count, 14);
        viewIndexes.put(R.id.btn_submit_report, 15);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused by returning false.
        return false;
    }
}
