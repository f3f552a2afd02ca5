/*
 * Binds a Question.DateTimeQuestion to a time question row, writing its description and title into
 * the two text views. The public constructor maps the row into slots, and the private one casts
 * them into the base fields before invalidateAll schedules the first pass. Unlike the other
 * bindings in this package, invalidateAll uses bit 4 and executeBindings tests mask 5. As a
 * result, setModel's bit 1 and the initial bit both lead to a label write.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.branelor.minidokaid.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.labels.LabelBindingAdapter;
import app.forms2.models.Question;
import app.ui.text.TextBindingAdapters;

public final class TimeQuestionBindingImpl extends TimeQuestionBinding  {

    /**
     * Slot map for mapBindings, which is given 10 to cover the highest slot, 9.
     */
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.requiredFieldLabel, 4);
        viewIndexes.put(R.id.questionsCounter, 5);
        viewIndexes.put(R.id.time_header, 6);
        viewIndexes.put(R.id.time_input_layout, 7);
        viewIndexes.put(R.id.time_response, 8);
        viewIndexes.put(R.id.divider, 9);
    }

    /**
     * setModel sets bit 1 and invalidateAll() sets bit 4; bit 2 is unused here.
     */
    public long dirtyFlags;

    /**
     * Resolves child views by id through viewIndexes, and the private constructor casts the
     * resulting slot array.
     */
    public TimeQuestionBindingImpl(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIndexes));
    }

    /**
     * The arguments follow the base constructor's order, not slot order: slot 9 becomes divider, 3
     * timeHeader, 2 timeResponse, 5 the counter, 1 rootLayout, 8 timeInput and 7 timeInputLayout.
     */
    private TimeQuestionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(view, (View) bindings[9], (TextView) bindings[3], (TextView) bindings[2], (AppCompatTextView) bindings[5], (ConstraintLayout) bindings[1], (TextInputEditText) bindings[8], (TextInputLayout) bindings[7], component);
        // invalidateAll() replaces this with 4. The first executeBindings() then sees 4 & 5 = 4 and writes the labels.
        this.dirtyFlags = -1L;
        // Clears the tags on the root layout, slot 0 and the two label views, then registers the
        // binding on the row view so it can be looked up from it.
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.timeHeader.setTag(null);
        this.timeResponse.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Called last so the pass it schedules finds every field assigned.
        this.invalidateAll();
    }

    /**
     * No local fields are observed, so this reports no change for any field.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 1 falls inside mask 5, so a new model, or null, is written on the next pass; for
     * example, flags 1 give 1 & 5 = 1.
     */
    @Override
    public final void setModel(Question.DateTimeQuestion dateTimeQuestion) {
        this.model = dateTimeQuestion;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(19);
        this.requestRebind();
    }

    /**
     * Copying and zeroing the flags in one locked step means a setModel that arrives afterwards
     * sets a new bit and schedules another pass.
     */
    @Override
    public final void executeBindings() {
        String title;
        String subtitle;
        boolean required;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Held as the Question supertype because only title, description and required are read.
        Question dateTimeQuestion = this.model;
        title = null;
        subtitle = null;
        required = false;
        // Mask 5 must include invalidateAll()'s bit 4. With mask 3, the initial pass would compute 4 & 3 = 0
        // and leave the labels unset.
        long changed = 5L & flags;
        // With a null model the defaults stay, so timeHeader gets null text and timeResponse is
        // marked not required with a null title.
        if (changed != 0L && dateTimeQuestion != null) {
            title = dateTimeQuestion.title;
            subtitle = dateTimeQuestion.description;
            required = dateTimeQuestion.required;
        }
        if (changed != 0L) {
            // The description goes to timeHeader, and the title with its required flag goes to
            // timeResponse.
            TextBindingAdapters.setText(this.timeHeader, subtitle);
            LabelBindingAdapter.setRequiredLabel(this.timeResponse, required, title);
        }
    }

    /**
     * True for any nonzero flags, so it stays true from setModel or invalidateAll until
     * executeBindings clears them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            if (flags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This bit must stay within the mask 5 that executeBindings() checks.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    /**
     * Id 19 goes to setModel, where a value that is not a DateTimeQuestion fails the cast; other
     * ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 19) {
            setModel((Question.DateTimeQuestion) variable);
            return true;
        }
        return false;
    }
}
