/*
 * Binds one AnswerOption to a check box that sits inside a MaterialCardView. setItem stores the
 * option and sets dirty bit 1, invalidateAll sets bit 4, and each requests a rebind.
 * executeBindings takes and clears the bits; if either bit is set, it writes the option's selected
 * state and text to the check box. The card itself receives no values, and setPresenter only
 * stores the view model.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.ui.text.TextBindingAdapters;
import app.ui.binding.ViewBindingAdapters;
import app.forms2.models.AnswerOption;
import app.forms2.FormV2DetailsViewModel;

public final class MaterialCheckBoxCardBindingImpl extends MaterialCheckBoxBindingAlt {

	/**
	 * Starts with all bits set; the constructor's call to invalidateAll overwrites this with 4.
	 */
	public long dirtyFlags = -1L;

	public MaterialCheckBoxCardBindingImpl(View root, DataBindingComponent component) {
		// Two slots are needed: slot 0 is the MaterialCardView and slot 1 the check box.
		this(root, component, ViewDataBinding.mapBindings(component, root, 2, null, null));
	}

	// Maps the view tree once and hands the bound views on.
	private MaterialCheckBoxCardBindingImpl(View root, DataBindingComponent component, Object[] objs) {
		super(component, root, (MaterialCheckBox) objs[1]);
		((MaterialCardView) objs[0]).setTag(null);
		checkBox.setTag(null);
		root.setTag(com.branelor.minidokaid.R.id.dataBinding, this);
		// Bit 4 makes the first rebind write the check box even when no item has been set yet.
		invalidateAll();
	}

	@Override
	public final void setItem(AnswerOption Item) {
		this.item = Item;
		synchronized (this) {
			// ORing keeps a pending invalidation: 4 | 1 = 5.
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(19);
		requestRebind();
	}

	@Override
	public final void setPresenter(FormV2DetailsViewModel Presenter) {
		// This sets no dirty bit, so storing a presenter alone does not trigger a rebind.
		this.presenter = Presenter;
	}

	@Override
	public final void executeBindings() {
		long flags = 0;
		synchronized (this) {
			flags = dirtyFlags;
			// Reading and clearing under the lock keeps a setItem that runs during this pass from
			// being dropped.
			dirtyFlags = 0;
		}
		String answerText = null;
		boolean isSelected = false;
		AnswerOption item = this.item;

		// Bit 1 marks a new item, bit 4 a full invalidation.
		if ((flags & 5L) != 0 && item != null) {
			answerText = item.text;
			isSelected = item.selected;
		}

		// With a null item this still runs, setting unchecked and null text.
		if ((flags & 5L) != 0) {
			ViewBindingAdapters.setChecked(checkBox, isSelected);
			TextBindingAdapters.setText(checkBox, answerText);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4;
		}

		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only id 19 is accepted, and a value of the wrong type throws ClassCastException; other
		// ids return false.
		if (variableId == 19) {
			setItem((AnswerOption) variable);
			return true;
		}
		return false;
	}
}
