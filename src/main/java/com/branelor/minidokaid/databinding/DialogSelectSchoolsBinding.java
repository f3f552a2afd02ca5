/*
 * Declares the select-schools dialog's list and done button plus inflate and bind; bind hands the
 * root to DialogSelectSchoolsBindingImpl with no binding component.
 */
package com.branelor.minidokaid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.minidokaid.R;

/**
 * Select-schools dialog (layout dialog_select_schools): the schools to follow and done.
 */
public abstract class DialogSelectSchoolsBinding extends ViewDataBinding {
    public final RecyclerView schoolsList;
    public final Button doneButton;


    protected DialogSelectSchoolsBinding(Object bindingComponent, View root, RecyclerView schoolsList, Button doneButton) {
        // Passes 0 observed local fields, since the binding watches no observable data.
        super(bindingComponent, root, 0);
        this.schoolsList = schoolsList;
        this.doneButton = doneButton;
    }


    public static DialogSelectSchoolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dialog_select_schools, parent, attachToParent));
    }

    public static DialogSelectSchoolsBinding bind(View root) {
        // Any view the Impl cannot find under the root stays null in these fields.
        return new DialogSelectSchoolsBindingImpl(null, root);
    }
}
