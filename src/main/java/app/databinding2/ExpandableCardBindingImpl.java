/*
 * Binds the form_v2_details_fragment layout to a FormV2DetailsViewModel. setCard and invalidateAll
 * mark the binding dirty and request a rebind. executeBindings then reads three LiveData flags
 * from the card and registers them under local ids 0 to 2, so a change in any of them reaches
 * onFieldChange. From those flags it sets the visibility of the progress view, the description and
 * the subtitle, and it also writes the title. A null card hides those three views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.branelor.minidokaid.R;
import com.google.android.material.button.MaterialButton;

import app.forms2.FormV2DetailsViewModel;
import app.ui.text.TextBindingAdapters;

/**
 * Binding of form_v2_details_fragment. It observes the card's loading, description and close-date
 * flags: the progress shows while loading, the description and the close date only when the form
 * has them; the title is the form's name until a brand names it.
 */
public final class ExpandableCardBindingImpl extends ExpandableCardBinding {

    /** Bit 1: a new card; bit 2: a flag changed; bit 4: everything. */
    private long dirtyFlags = -1L;

    public ExpandableCardBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
            (AppCompatImageButton) root.findViewById(R.id.toggleButton),
            (ImageView) root.findViewById(R.id.arrowIcon),
            (TextView) root.findViewById(R.id.titleText),
            (ConstraintLayout) root.findViewById(R.id.headerLayout),
            (LinearLayout) root.findViewById(R.id.contentLayout),
            (TextView) root.findViewById(R.id.subtitleText),
            (ConstraintLayout) root.findViewById(R.id.footerLayout),
            root.findViewById(R.id.divider),
            (ExpandableTextView) root.findViewById(R.id.descriptionText),
            (TextView) root.findViewById(R.id.dateText),
            (AppCompatTextView) root.findViewById(R.id.countText),
            (WaitProgress) root.findViewById(R.id.progress),
            (RecyclerView) root.findViewById(R.id.recyclerView),
            (MaterialButton) root.findViewById(R.id.actionButton),
            (TextView) root.findViewById(R.id.emptyText));
        // Any tag left by the inflater is cleared before this binding is stored under
        // R.id.dataBinding.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setCard(FormV2DetailsViewModel card) {
        this.card = card;
        synchronized (this) {
            // The OR keeps bits still pending from earlier changes.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The card is read into a local once, so every step below works with the same card.
        FormV2DetailsViewModel card = this.card;
        LiveData<Boolean> loading = card == null ? null : card.isLoadingLive();
        LiveData<Boolean> hasDescription = card == null ? null : card.isEmptyLive();
        LiveData<Boolean> hasCloseDate = card == null ? null : card.isSubmittingLive();
        // Registering null drops the earlier registration for that id, so a replaced or cleared
        // card stops triggering rebinds.
        updateLiveDataRegistration(0, loading);
        updateLiveDataRegistration(1, hasDescription);
        updateLiveDataRegistration(2, hasCloseDate);
        // A flag that is null, has no value yet, or is false hides its view with GONE.
        progress.setVisibility(isTrue(loading) ? View.VISIBLE : View.GONE);
        descriptionText.setVisibility(isTrue(hasDescription) ? View.VISIBLE : View.GONE);
        subtitleText.setVisibility(isTrue(hasCloseDate) ? View.VISIBLE : View.GONE);
        // When the card or its form is null, the title is left as it was.
        if (card != null && card.getForm() != null) {
            TextBindingAdapters.setText(titleText, card.getForm().getName());
        }
    }

    private static boolean isTrue(LiveData<Boolean> flag) {
        // Boolean.TRUE.equals copes with a null value without unboxing it.
        return flag != null && Boolean.TRUE.equals(flag.getValue());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 stands for everything, and it replaces any bits that were pending.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in any registered flag sets bit 2; returning true tells the framework to
            // schedule a rebind.
            dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
