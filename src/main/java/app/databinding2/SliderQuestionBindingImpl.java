/*
 * Binds a Question.ScaleQuestion to a slider question row, filling only its two text labels. The
 * public constructor maps the row's views into slots, and the private one casts eleven of them
 * into its superclass's fields. It then sets the -1 start value and calls invalidateAll to
 * schedule the first pass. setItem and invalidateAll mark bits in dirtyFlags and request a rebind.
 * executeBindings clears those bits under the lock and writes the item's description to label4 and
 * its title, with the required flag, to label5.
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
import com.google.android.material.slider.Slider;

import app.labels.LabelBindingAdapter;
import app.forms2.models.Question;
import app.ui.text.TextBindingAdapters;

public final class SliderQuestionBindingImpl extends SliderBinding  {

    /**
     * Maps view ids to slots in the bindings array. The 12 given to mapBindings must exceed the highest slot
     * used, 11, or bindings[11] would be out of range.
     */
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.required_field_label, 4);
        viewIndexes.put(R.id.questionsCounter, 5);
        viewIndexes.put(R.id.valueFrom, 6);
        viewIndexes.put(R.id.toolTip, 7);
        viewIndexes.put(R.id.valueTo, 8);
        viewIndexes.put(R.id.slider, 9);
        viewIndexes.put(R.id.leftLabel, 10);
        viewIndexes.put(R.id.rightLabel, 11);
    }

    /**
     * setItem sets bit 1 and invalidateAll() sets bit 2; executeBindings() acts when either is set (mask 3).
     */
    public long dirtyFlags;

    /**
     * Resolves the inflated row's child views by id through viewIndexes and hands the slot array
     * to the private constructor.
     */
    public SliderQuestionBindingImpl(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, viewIndexes));
    }

    /**
     * Slot 0 is read only to clear its tag; slots 1 to 11 are cast and passed by position, so a
     * mismatched view type throws ClassCastException here.
     */
    private SliderQuestionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[1], (TextView) bindings[10], (AppCompatTextView) bindings[5], (View) bindings[4], (TextView) bindings[11], (Slider) bindings[9], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[8]);
        // invalidateAll() replaces this with 2 at the end of the constructor, so the first executeBindings() still writes
        // the labels even before any item is set.
        this.dirtyFlags = -1L;
        // Clears the tags on rootLayout, slot 0 and the two bound labels before the binding
        // registers itself on the row view.
        this.rootLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * No local fields are observed, so no field change leads to a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 1 marks a new item. notifyPropertyChanged(19) informs callbacks on this binding, and
     * requestRebind defers the label writes to executeBindings. A null item is accepted and
     * empties the labels on that pass.
     */
    @Override
    public final void setItem(Question.ScaleQuestion scaleQuestion) {
        this.item = scaleQuestion;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(19);
        this.requestRebind();
    }

    /**
     * Snapshotting and zeroing the flags under the lock means a setItem that lands during this
     * pass sets a fresh bit and schedules another pass.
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
        Question.ScaleQuestion scaleQuestion = this.item;
        title = null;
        subtitle = null;
        required = false;
        // Example: flags 1 give changed 1, and flags 2 from invalidateAll give 2; a value with
        // neither bit, such as 4, gives 0 and the labels are left as they are.
        long changed = 3L & flags;
        // The item's fields are read only when a relevant bit is set; with a null item the
        // defaults stand, so the next block writes null text and required false.
        if (changed != 0L && scaleQuestion != null) {
            title = scaleQuestion.title;
            subtitle = scaleQuestion.description;
            required = scaleQuestion.required;
        }
        if (changed != 0L) {
            TextBindingAdapters.setText(this.label4, subtitle);
            LabelBindingAdapter.setRequiredLabel(this.label5, required, title);
        }
    }

    /**
     * Reports pending for any nonzero flags, whether or not the mask in executeBindings covers
     * them.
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

    /**
     * Assigning 2 replaces an earlier bit 1, which is harmless because both bits lead to the same
     * rebind of the current item.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Id 19 goes to setItem, where a value that is not a ScaleQuestion fails the cast; other ids
     * return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 19) {
            setItem((Question.ScaleQuestion) variable);
            return true;
        }
        return false;
    }
}
