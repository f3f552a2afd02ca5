/*
 * Declares the selection sheet's title, expand button and content, item container and done button,
 * and builds a SelectionBottomSheetBindingImpl from an inflated root.
 */
package com.branelor.minidokaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.branelor.minidokaid.R;

/**
 * Selection sheet (layout selection_bottom_sheet): a title, the items (expandable) and done.
 */
public abstract class SelectionBottomSheetBinding extends ViewDataBinding {
    public final TextView titleText;
    public final Button expandButton;
    /**
     * Typed as a plain View, so any view type can serve as the expandable part.
     */
    public final View expandedContent;
    /**
     * A LinearLayout, so callers add item views straight into it, as GradeLevelBottomSheet does
     * with its checkboxes.
     */
    public final LinearLayout itemsContainer;
    public final Button doneButton;


    protected SelectionBottomSheetBinding(Object bindingComponent, View root, TextView titleText, Button expandButton, View expandedContent, LinearLayout itemsContainer, Button doneButton) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.expandButton = expandButton;
        this.expandedContent = expandedContent;
        this.itemsContainer = itemsContainer;
        this.doneButton = doneButton;
    }


    public static SelectionBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent, so bind receives the
        // parent rather than the sheet's root.
        return bind(inflater.inflate(R.layout.selection_bottom_sheet, parent, attachToParent));
    }

    public static SelectionBottomSheetBinding bind(View root) {
        return new SelectionBottomSheetBindingImpl(null, root);
    }
}
