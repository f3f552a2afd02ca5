/*
 * Binds a Question to a radio-group question row. The public constructor maps the inflated view
 * tree into slots, and the private one casts them into the base fields and then calls
 * invalidateAll to schedule the first pass. After that, setModel or invalidateAll sets a dirty bit
 * and requests a rebind. executeBindings takes the bits under the lock and clears them. If bit 1
 * or 2 was set, it writes the description into requiredFieldLabel and the title with its required
 * flag into hintText.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.minidokaid.R;

import app.labels.LabelBindingAdapter;
import app.forms2.models.Question;
import app.ui.text.TextBindingAdapters;

public final class RadioQuestionBindingImpl extends RadioQuestionBinding {

    /**
     * Slot map for mapBindings, which is given 9 to cover the highest slot, 8. The two label ids go to
     * separate slots, 4 and 8.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.requiredFieldLabel, 4);
        viewIndexes.put(R.id.questionsCounter, 5);
        viewIndexes.put(R.id.radioGroup, 6);
        viewIndexes.put(R.id.divider6, 7);
        viewIndexes.put(R.id.required_field_label, 8);
    }

    /**
     * Replaced by 2 when the constructor calls invalidateAll(). setModel adds bit 1.
     */
    public long dirtyFlags = -1L;

    /**
     * mapBindings is handed viewIndexes so that child views with those ids land in their slots.
     */
    public RadioQuestionBindingImpl(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIndexes));
    }

    /**
     * Slots 0 to 3 have no entry in viewIndexes; slot 1 becomes rootLayout, slot 3
     * requiredFieldLabel and slot 2 hintText, while slot 0 is used only to clear its tag.
     */
    private RadioQuestionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[5], (RadioGroup) bindings[6], (View) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.requiredFieldLabel.setTag(null);
        this.hintText.setTag(null);
        // Registering the binding on the row view under the dataBinding id lets it be looked up
        // from that view later.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * Nothing is observed at field level, so every call reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 1 and requests a rebind; passing null is allowed, and the next pass then writes
     * null text and required false.
     */
    @Override
    public final void setModel(Question question) {
        this.model = question;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(19);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        String title;
        String subtitle;
        boolean required;
        long flags;
        Question q;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        q = this.model;
        title = null;
        subtitle = null;
        required = false;
        // Worked case: after setModel the flags are 1, and 1 & 3 = 1, so both labels are
        // rewritten; on the first pass they are 2, giving 2 & 3 = 2.
        if ((flags & 0x03) != 0) {
            if (q != null) {
                title = q.title;
                subtitle = q.description;
                required = q.required;
            }
            TextBindingAdapters.setText(requiredFieldLabel, subtitle);
            LabelBindingAdapter.setRequiredLabel(hintText, required, title);
        }
    }

    /**
     * Any nonzero flags count as pending, so this is true from a setModel or invalidateAll until
     * executeBindings zeroes them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Overwrites rather than ORs the flags, so an earlier bit 1 is dropped; the rebind still
     * happens because executeBindings tests bits 1 and 2 together.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Id 19 is routed to setModel, where a non-Question value fails the cast; other ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 19) {
            setModel((Question) variable);
            return true;
        }
        return false;
    }
}
