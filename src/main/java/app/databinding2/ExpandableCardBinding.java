/*
 * Declares the abstract binding for a card layout with fifteen public final view fields and one
 * FormV2DetailsViewModel named card. The constructor only stores the views a subclass passes in,
 * each into the field of the same name. setCard is left to the subclass as the way to supply the
 * model. Unlike the question bindings in this package, it passes 4 to the superclass, reserving
 * room for four observed local fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.button.MaterialButton;

import app.forms2.FormV2DetailsViewModel;

public abstract class ExpandableCardBinding extends ViewDataBinding {

    public final AppCompatImageButton toggleButton;
    public final ImageView arrowIcon;
    public final TextView titleText;
    public final ConstraintLayout headerLayout;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final ConstraintLayout footerLayout;
    public final View divider;
    public final ExpandableTextView descriptionText;
    public final TextView dateText;
    public final AppCompatTextView countText;
    public final WaitProgress progress;
    public final RecyclerView recyclerView;
    public final MaterialButton actionButton;
    public final TextView emptyText;

    // bound view model
    public FormV2DetailsViewModel card;

    /**
     * This class never assigns card, so it stays null until a subclass's setCard sets it.
     */
    public abstract void setCard(FormV2DetailsViewModel card);

    /**
     * Arguments map by position onto the same-named fields, so swapping two views of the same type
     * would still compile but bind the wrong view.
     */
    public ExpandableCardBinding(
        Object component, View root, AppCompatImageButton toggleButton,
        ImageView arrowIcon, TextView titleText, ConstraintLayout headerLayout,
        LinearLayout contentLayout, TextView subtitleText, ConstraintLayout footerLayout,
        View divider, ExpandableTextView descriptionText, TextView dateText,
        AppCompatTextView countText, WaitProgress progress,
        RecyclerView recyclerView, MaterialButton actionButton, TextView emptyText
    ) {
        // The 4 sizes the superclass's table of observed local fields; the question bindings pass
        // 0.
        super(component, root, 4);
        this.toggleButton = toggleButton;
        this.arrowIcon = arrowIcon;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.countText = countText;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
    }
}
