/*
 * Binds a Question to an already inflated dropdown-and-radio question row, filling only its two
 * label views. The public constructor resolves the row's child views into slots with mapBindings,
 * and the private one casts those slots into the base fields and then calls invalidateAll to
 * schedule the first pass. Afterwards, setModel or invalidateAll marks a bit in dirtyFlags and
 * calls requestRebind. executeBindings later takes and clears the flags under the lock and writes
 * the Question's description and title. setVariable routes variable id 19, the only one accepted,
 * to setModel.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.minidokaid.R;
import com.google.android.material.textfield.TextInputLayout;

import app.labels.LabelBindingAdapter;
import app.forms2.models.Question;
import app.ui.text.TextBindingAdapters;

public final class DropdownRadioQuestionBindingImpl extends DropdownRadioQuestionBinding {

    /**
     * Maps view ids to bindings slots. mapBindings is given 10, one more than the highest slot, 9.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.required_field_label, 4);
        viewIndexes.put(R.id.questionsCounter, 5);
        viewIndexes.put(R.id.menu, 6);
        viewIndexes.put(R.id.dropdown_menu, 7);
        viewIndexes.put(R.id.radioGroup, 8);
        viewIndexes.put(R.id.divider5, 9);
    }

    /**
     * The constructor's invalidateAll() replaces this -1 with 2. setModel adds bit 1.
     */
    public long dirtyFlags = -1L;

    /**
     * mapBindings finds the child views with the ids in viewIndexes and returns them by slot for
     * the private constructor to cast.
     */
    public DropdownRadioQuestionBindingImpl(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIndexes));
    }

    /**
     * Each slot is cast to the type the base constructor expects, so a view of another type in
     * that slot throws ClassCastException here; slot 0 is read only to clear its tag.
     */
    private DropdownRadioQuestionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[1], (AutoCompleteTextView) bindings[7], (TextInputLayout) bindings[6], (AppCompatTextView) bindings[5], (RadioGroup) bindings[8], (View) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.requiredFieldLabel.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the row view under the dataBinding id so it can later be fetched
        // from the view.
        view.setTag(R.id.dataBinding, this);
        // Runs last so that the pass it schedules finds every field already assigned.
        this.invalidateAll();
    }

    /**
     * No local fields are observed, so this reports no change for any field id.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Records the question, marks bit 1 under the lock, notifies listeners that property 19
     * changed and requests a rebind; the label writes happen later in executeBindings, not here.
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

    /**
     * Reading and zeroing the flags in one locked step means a setModel arriving during this pass
     * sets a fresh bit and triggers another pass rather than being lost.
     */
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
        // Mask 3 covers both the setModel bit and the initial bit from invalidateAll(). With no model, both
        // labels get null text and required false.
        if ((flags & 0x03) != 0) {
            if (q != null) {
                title = q.title;
                subtitle = q.description;
                required = q.required;
            }
            // The description goes to requiredFieldLabel, and the title with its required flag
            // goes to hintText; for example, a model with required true and title "Age" results in
            // setRequiredLabel(hintText, true, "Age").
            TextBindingAdapters.setText(requiredFieldLabel, subtitle);
            LabelBindingAdapter.setRequiredLabel(hintText, required, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is pending, including bits outside the mask executeBindings() checks.
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigning 2 replaces any pending bit 1; that does no harm, because executeBindings treats
     * both bits the same and rereads the current model.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * A value that is not a Question fails the cast with ClassCastException; any id other than 19
     * returns false so the caller knows it was not taken.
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
